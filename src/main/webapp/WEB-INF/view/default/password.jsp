<%@ include file="/include/header.jsp" %>
<h2>修改密码</h2>
<p style="color:red">${message}</p>
<form action="user?method=changePasswd" method="post">
	<p>新登录/FTP密码(留空不修改)：<input type="password" name="passwd"></p>
	<p>新数据库密码(留空不修改)：<input type="password" name="dbpasswd"></p>
	<p><input type="submit" value="修改"></p>
</form>
</body>
</html>
