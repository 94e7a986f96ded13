<%@ include file="/WEB-INF/view/admin/changePasswd.jsp" %>
