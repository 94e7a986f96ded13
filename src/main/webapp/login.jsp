<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主机管理面板 - 用户登录</title></head>
<body>
<h2>用户登录</h2>
<p style="color:red">${error}</p>
<form action="user?method=login" method="post">
	<p>帐号：<input name="username"></p>
	<p>密码：<input type="password" name="passwd"></p>
	<p><input type="submit" value="登录"></p>
</form>
</body>
</html>
