<%@ page isErrorPage="true" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>操作失败</title></head>
<body>
<h2>操作失败</h2>
<p style="color:red">${pageContext.exception.message}</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
