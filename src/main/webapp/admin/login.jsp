<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主机管理面板 - 管理员登录</title></head>
<body>
<h2>管理员登录</h2>
<p style="color:red">${error}</p>
<form action="admin?method=login" method="post">
	<p>帐号：<input name="username"></p>
	<p>密码：<input type="password" name="password"></p>
	<p><input type="submit" value="登录"></p>
</form>
</body>
</html>
