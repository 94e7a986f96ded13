<%@ include file="/include/adminHeader.jsp" %>
<h2>用户管理</h2>
<table border="1">
	<tr><th>编号</th><th>用户名</th><th>邮箱</th><th>主目录</th><th>运行环境模块</th><th>服务模块</th><th>操作</th></tr>
	<c:forEach items="${userList.beanList}" var="u">
	<tr><td>${u.id}</td><td>${u.username}</td><td>${u.email}</td><td>${u.homedir}</td><td>${u.module.mname}</td><td>${u.submodule.mname}</td>
		<td><a href="user?method=edit&amp;id=${u.id}">修改</a>
			<a href="user?method=delete&amp;id=${u.id}">删除</a>
			<a href="user?method=rebuild&amp;id=${u.id}">重建引擎</a>
			<a href="user?method=restart&amp;id=${u.id}">重启引擎</a>
			<a href="user?method=login&amp;uid=${u.id}">以该用户登录</a></td></tr>
	</c:forEach>
</table>
<c:set var="pb" value="${userList}"/>
<%@ include file="/include/pager.jsp" %>
</body>
</html>
