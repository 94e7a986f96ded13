<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主机管理面板</title></head>
<body>
<p>
	<a href="index.jsp">首页</a> |
	<a href="domain?method=list">域名管理</a> |
	<a href="password.jsp">修改密码</a> |
	<a href="file?method=list">文件管理</a> |
	<a href="user?method=database">数据库</a> |
	<a href="user?method=restart">重启引擎</a> |
	<a href="user?method=logout">退出</a>
</p>
