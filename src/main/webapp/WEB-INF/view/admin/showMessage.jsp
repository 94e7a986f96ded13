<%@ include file="/include/adminHeader.jsp" %>
<h2>${message}</h2>
<p><a href="user?method=list">返回用户列表</a></p>
</body>
</html>
