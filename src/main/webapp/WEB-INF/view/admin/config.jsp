<%@ include file="/include/adminHeader.jsp" %>
<h2>系统设置</h2>
<form action="engine?method=saveConfig" method="post">
	<p>MySQL主机：<input name="mysql_host" value="${global.mysql_host}"></p>
	<p>MySQL端口：<input name="mysql_port" value="${global.mysql_port}"></p>
	<p>MySQL用户：<input name="mysql_user" value="${global.mysql_user}"></p>
	<p>MySQL密码：<input name="mysql_passwd" value="${global.mysql_passwd}"></p>
	<p>用户根目录(webroot)：<input name="webroot" value="${global.webroot}"></p>
	<p>安装目录(install_path)：<input name="install_path" value="${global.install_path}"></p>
	<p>CNAME域名：<input name="cname_domain" value="${global.cname_domain}"></p>
	<p>删除用户时删除数据(1是，0否)：<input name="delete_data" value="${global.delete_data}"></p>
	<p><input type="submit" value="保存"></p>
</form>
</body>
</html>
