<%@ include file="/include/adminHeader.jsp" %>
<h2>添加用户</h2>
<p style="color:red">${message} ${error.passwd}</p>
<form action="user?method=add" method="post">
	<p>用户名：<input name="username"></p>
	<p>邮箱：<input name="email"></p>
	<p>密码：<input type="password" name="passwd"></p>
	<p>确认密码：<input type="password" name="passwd2"></p>
	<%@ include file="/include/quotaFields.jsp" %>
	<p>用户类型：<input name="usertype"></p>
	<p>主目录(留空为webroot/用户名)：<input name="homedir"></p>
	<p><input type="submit" value="添加"></p>
</form>
</body>
</html>
