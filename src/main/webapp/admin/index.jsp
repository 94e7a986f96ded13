<%@ include file="/include/adminHeader.jsp" %>
<h2>欢迎，${admin.username}</h2>
<p>请从上方菜单选择要管理的项目。</p>
</body>
</html>
