<p>共${pb.totalRecord}条记录，第${pb.currentPage}/${pb.totalPage}页：
<c:forEach begin="1" end="${pb.totalPage}" var="i">
	<a href="?method=list&amp;page=${i}">${i}</a>
</c:forEach>
</p>
