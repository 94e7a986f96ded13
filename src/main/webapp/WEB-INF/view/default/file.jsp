<%@ include file="/include/header.jsp" %>
<h2>文件管理</h2>
<p style="color:red">${message}</p>
<p>路径相对于主目录 ${user.homedir}</p>
<form action="file?method=zip" method="post">
	<p>源文件：<input name="source"></p>
	<p>目标：<input name="destination"> (压缩时留空为 源文件名.zip)</p>
	<p><input type="submit" name="compress" value="压缩"> <input type="submit" name="decompress" value="解压"></p>
</form>
</body>
</html>
