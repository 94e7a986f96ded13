<%@ include file="/include/adminHeader.jsp" %>
<h2>修改登录密码</h2>
<p style="color:red">${message}</p>
<form action="admin?method=changePasswd" method="post">
	<p>原密码：<input type="password" name="oldpassword"></p>
	<p>新密码：<input type="password" name="password"></p>
	<p>确认密码：<input type="password" name="password1"></p>
	<p><input type="submit" value="修改"></p>
</form>
</body>
</html>
