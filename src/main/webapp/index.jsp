<%@ include file="/include/header.jsp" %>
<h2>欢迎，${user.username}</h2>
<table border="1">
	<tr><td>帐号</td><td>${user.username}</td></tr>
	<tr><td>邮箱</td><td>${user.email}</td></tr>
	<tr><td>空间配额(MB)</td><td>${user.webquota}</td></tr>
	<tr><td>已用空间(字节)</td><td>${user.quotatally.bytes_in_used}</td></tr>
	<tr><td>域名数</td><td>${user.vdomains}</td></tr>
	<tr><td>数据库数</td><td>${user.database}</td></tr>
	<tr><td>数据库配额(MB)</td><td>${user.dbquota}</td></tr>
	<tr><td>流量(MB)</td><td>${user.bandwidth}</td></tr>
	<tr><td>内存配额(MB)</td><td>${user.ramquota}</td></tr>
	<tr><td>域名</td><td><c:forEach items="${user.domains}" var="d">${d.name} </c:forEach></td></tr>
</table>
</body>
</html>
