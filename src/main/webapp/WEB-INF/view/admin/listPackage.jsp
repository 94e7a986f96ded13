<%@ include file="/include/adminHeader.jsp" %>
<h2>套餐管理</h2>
<p><a href="package?method=addView">添加套餐</a></p>
<table border="1">
	<tr><th>编号</th><th>名称</th><th>空间(MB)</th><th>内存(MB)</th><th>运行环境模块</th><th>服务模块</th><th>操作</th></tr>
	<c:forEach items="${pkgList.beanList}" var="p">
	<tr><td>${p.id}</td><td>${p.pname}</td><td>${p.webquota}</td><td>${p.ramquota}</td><td>${p.module.mname}</td><td>${p.submodule.mname}</td>
		<td><a href="package?method=edit&amp;id=${p.id}">修改</a> <a href="package?method=delete&amp;id=${p.id}">删除</a></td></tr>
	</c:forEach>
</table>
<c:set var="pb" value="${pkgList}"/>
<%@ include file="/include/pager.jsp" %>
</body>
</html>
