<%@ include file="/include/adminHeader.jsp" %>
<h2>修改套餐</h2>
<form action="package?method=doEdit" method="post">
	<input type="hidden" name="id" value="${pkg.id}">
	<p>套餐名称：<input name="pname" value="${pkg.pname}"></p>
	<c:set var="item" value="${pkg}"/>
	<%@ include file="/include/quotaFields.jsp" %>
	<p><input type="submit" value="保存"></p>
</form>
</body>
</html>
