<%@ include file="/include/adminHeader.jsp" %>
<h2>模块管理</h2>
<table border="1">
	<tr><th>编号</th><th>名称</th><th>路径</th><th>操作</th></tr>
	<c:forEach items="${moduleList.beanList}" var="m">
	<tr><td>${m.id}</td><td>${m.mname}</td><td>${m.mpath}</td>
		<td><a href="module?method=edit&amp;id=${m.id}">修改</a> <a href="module?method=delete&amp;id=${m.id}">删除</a></td></tr>
	</c:forEach>
</table>
<c:set var="pb" value="${moduleList}"/>
<%@ include file="/include/pager.jsp" %>
<h3>添加模块</h3>
<form action="module?method=add" method="post">
	<p>名称：<input name="mname"> 路径：<input name="mpath"> <input type="submit" value="添加"></p>
</form>
</body>
</html>
