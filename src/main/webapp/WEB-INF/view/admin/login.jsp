<%@ include file="/admin/login.jsp" %>
