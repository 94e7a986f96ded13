<%@ include file="/include/adminHeader.jsp" %>
<h2>修改用户 ${requestScope.user.username}</h2>
<form action="user?method=doEdit" method="post">
	<input type="hidden" name="id" value="${requestScope.user.id}">
	<p>邮箱：<input name="email" value="${requestScope.user.email}"></p>
	<c:set var="item" value="${requestScope.user}"/>
	<%@ include file="/include/quotaFields.jsp" %>
	<p>用户类型：<input name="usertype" value="${requestScope.user.usertype}"></p>
	<p>主目录：<input name="homedir" value="${requestScope.user.homedir}"></p>
	<p><input type="submit" value="保存并重建引擎"></p>
</form>
</body>
</html>
