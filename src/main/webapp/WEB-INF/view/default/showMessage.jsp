<%@ include file="/include/header.jsp" %>
<h2>${message}</h2>
<p><a href="index.jsp">返回首页</a></p>
</body>
</html>
