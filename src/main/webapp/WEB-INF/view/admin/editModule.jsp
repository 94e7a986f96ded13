<%@ include file="/include/adminHeader.jsp" %>
<h2>修改模块</h2>
<form action="module?method=doEdit" method="post">
	<input type="hidden" name="id" value="${module.id}">
	<p>名称：<input name="mname" value="${module.mname}"></p>
	<p>路径：<input name="mpath" value="${module.mpath}"></p>
	<p><input type="submit" value="保存"></p>
</form>
</body>
</html>
