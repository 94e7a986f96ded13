<%@ include file="/include/adminHeader.jsp" %>
<h2>系统信息</h2>
<table border="1">
	<tr><th>属性</th><th>值</th></tr>
	<c:forEach items="${property}" var="p"><tr><td>${p.key}</td><td>${p.value}</td></tr></c:forEach>
</table>
</body>
</html>
