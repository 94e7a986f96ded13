<%@ include file="/include/adminHeader.jsp" %>
<h2>添加套餐</h2>
<form action="package?method=add" method="post">
	<p>套餐名称：<input name="pname"></p>
	<%@ include file="/include/quotaFields.jsp" %>
	<p><input type="submit" value="添加"></p>
</form>
</body>
</html>
