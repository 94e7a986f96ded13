<p>空间配额(MB)：<input name="webquota" value="${item.webquota}"></p>
<p>域名数：<input name="vdomains" value="${item.vdomains}"></p>
<p>数据库数：<input name="database" value="${item.database}"></p>
<p>数据库类型：<input name="dbtype" value="${item.dbtype}"></p>
<p>数据库配额(MB)：<input name="dbquota" value="${item.dbquota}"></p>
<p>FTP：<input name="ftp" value="${item.ftp}"></p>
<p>流量(MB)：<input name="bandwidth" value="${item.bandwidth}"></p>
<p>内存配额(MB)：<input name="ramquota" value="${item.ramquota}"></p>
<p>运行环境模块：<select name="moduleid">
	<c:forEach items="${modules}" var="m"><option value="${m.id}" ${m.id == item.moduleid ? 'selected' : ''}>${m.mname}</option></c:forEach>
</select></p>
<p>服务模块：<select name="submoduleid">
	<c:forEach items="${modules}" var="m"><option value="${m.id}" ${m.id == item.submoduleid ? 'selected' : ''}>${m.mname}</option></c:forEach>
</select></p>
