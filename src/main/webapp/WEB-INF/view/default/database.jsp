<%@ include file="/include/header.jsp" %>
<h2>数据库</h2>
<table border="1">
	<tr><td>数据库名</td><td>${user.username}</td></tr>
	<tr><td>数据库帐号</td><td>${user.username}</td></tr>
	<tr><td>密码</td><td><a href="password.jsp">修改数据库密码</a></td></tr>
</table>
</body>
</html>
