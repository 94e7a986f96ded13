<%@ include file="/WEB-INF/view/default/password.jsp" %>
