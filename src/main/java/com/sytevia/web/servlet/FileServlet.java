/*
 * Packs or unpacks files in the current user's space through EngineToolkit, then recomputes the
 * user's used-bytes quota and stores it. Source and destination come from the form as paths, with
 * one leading slash dropped so they are relative. A message describing the result is set for the
 * file view.
 */
package com.sytevia.web.servlet;

import com.sytevia.domain.User;
import com.sytevia.service.UserService;
import com.sytevia.util.EngineToolkit;

import java.io.File;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 处理用户空间管理请求的Servlet
 */
@WebServlet(urlPatterns="/file")
public class FileServlet extends BaseServlet {
	private static final long serialVersionUID = 6435254784911317527L;
	private UserService userService = new UserService();
	
	public String list(HttpServletRequest request,HttpServletResponse response){
		return "/WEB-INF/view/default/file.jsp";
	}
	
	public String zip(HttpServletRequest request,HttpServletResponse response){
		User user = (User) request.getSession().getAttribute("user");
		String sourcePath = request.getParameter("source");
		String targetPath = request.getParameter("destination");
		// Only one leading slash is removed; for example "/www/a" becomes "www/a".
		sourcePath = sourcePath.startsWith("/") ? sourcePath.substring(1) : sourcePath;
		targetPath = targetPath.startsWith("/") ? targetPath.substring(1) : targetPath;
		// When both compress and decompress are present, compress wins.
		if(request.getParameter("compress") != null) {		//压缩(打包)
			if(request.getParameter("compress") != null && targetPath.isEmpty()) {
				// With no destination, the zip is named after the source's last segment; for
				// example "www/site" gives "site.zip".
				targetPath = new File(sourcePath).getName() + ".zip";
			}
			EngineToolkit.pkg(user, sourcePath, targetPath);
			request.setAttribute("message", "压缩文件/" + sourcePath + "至/" + targetPath + "成功!");
		} else if (request.getParameter("decompress") != null) {		//解压
			EngineToolkit.unpkg(user, sourcePath, targetPath);
			request.setAttribute("message", "解压文件/" + sourcePath + "至/" + targetPath + "成功!");
		} else {
			request.setAttribute("message", "请选择正确的操作类型！");
		}
		//更新额度统计
		double tally = EngineToolkit.getQuotaTally(user);
		// The session user's tally object is updated in place, so the session copy matches what
		// updateTally stores.
		user.getQuotatally().setBytes_in_used(tally);
		userService.updateTally(user);
		return list(request, response);
	}
}
