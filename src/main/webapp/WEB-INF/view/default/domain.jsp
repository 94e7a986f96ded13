<%@ include file="/include/header.jsp" %>
<h2>域名管理</h2>
<p style="color:red">${addError}</p>
<p>请将域名CNAME解析到：${user.username}.${global.cname_domain}</p>
<table border="1">
	<tr><th>域名</th><th>记录</th><th>类型</th><th>操作</th></tr>
	<c:forEach items="${domainList}" var="d">
	<tr><td>${d.name}</td><td>${d.record}</td><td>${d.type}</td>
		<td><a href="domain?method=modifyView&amp;name=${d.name}">修改</a> <a href="domain?method=delete&amp;name=${d.name}">删除</a></td></tr>
	</c:forEach>
</table>
<c:if test="${domain != null}">
<h3>修改域名</h3>
<form action="domain?method=modify" method="post">
	<input type="hidden" name="id" value="${domain.id}">
	<p>域名：<input name="name" value="${domain.name}"> <input type="submit" value="保存"></p>
</form>
</c:if>
<h3>绑定域名</h3>
<form action="domain?method=add" method="post">
	<p>域名：<input name="name"> 记录：<input name="record" value="@"> 类型：<select name="type"><option>CNAME</option><option>A</option></select>
	<input type="submit" value="绑定"></p>
</form>
</body>
</html>
