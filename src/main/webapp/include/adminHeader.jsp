<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主机管理面板 - 管理员</title></head>
<body>
<p>
	<a href="index.jsp">首页</a> |
	<a href="engine?method=info">系统信息</a> |
	<a href="engine?method=config">系统设置</a> |
	<a href="module?method=list">模块管理</a> |
	<a href="package?method=list">套餐管理</a> |
	<a href="user?method=list">用户管理</a> |
	<a href="user?method=addView">添加用户</a> |
	<a href="changePasswd.jsp">修改密码</a> |
	<a href="admin?method=logout">退出</a>
</p>
