/*
 * Handles the ordinary user's login, password changes, engine restart, database page and logout.
 * Login puts the fully loaded user in session attribute "user", which AuthenticationFilter checks
 * and the other servlets read. The filter lets /user?method=login through without a session so
 * this first step can run.
 */
package com.sytevia.web.servlet;

import com.sytevia.domain.User;
import com.sytevia.service.GlobalService;
import com.sytevia.service.UserService;
import com.sytevia.util.CommonUtils;
import com.sytevia.util.EngineToolkit;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 处理用户信息请求的Servlet
 */
@WebServlet(urlPatterns="/user")
public class UserServlet extends BaseServlet {
	private static final long serialVersionUID = -3116825769866496783L;
	private UserService service = new UserService();
	private GlobalService global = new GlobalService();
	
	public String login(HttpServletRequest request,HttpServletResponse response){
		User user = CommonUtils.toBean(request.getParameterMap(), User.class);
		//按登录名查询用户
		User storedUser = service.login(user);
		String error = "";
		// A null result means no account has that login name. Otherwise the stored password is
		// compared case-insensitively with the MD5 of the submitted one, so upper- and lower-case
		// hex digests both match.
		if(storedUser == null) {
			error = "帐号不存在，请重试！";
		} else {
			//判断用户密码
			if(storedUser.getPasswd().equalsIgnoreCase(CommonUtils.md5(user.getPasswd()))){
				//查找域名和配额统计信息
				User sessionUser = service.get(storedUser.getId());
				//查询成功,保存用户到session中
				request.getSession().setAttribute("user", sessionUser);
				// The session holds the user from service.get, with domains and quota tally, not
				// the bean built from the form.
				return "R:./index.jsp";
			} else {
				error = "帐号或密码错误，请重试！";
			}
		}
		request.setAttribute("error", error);
		// Both failure messages are shown on the login view, without a redirect.
		return "/WEB-INF/view/default/login.jsp";
	}
	
	public String changePasswd(HttpServletRequest request, HttpServletResponse response){
		User user = CommonUtils.toBean(request.getParameterMap(), User.class);
		//获取当前用户
		User loginUser = (User) request.getSession().getAttribute("user");
		String message = "";
		//更新记录
		if(!user.getPasswd().isEmpty()){
			service.updatePasswd(loginUser.getId(), CommonUtils.md5(user.getPasswd()));
			message += "修改登录/FTP密码成功！";
		}
		if(!user.getDbpasswd().isEmpty()){
			// The new database password is set on the session user before changeDbPasswd, so the
			// session copy carries it afterwards.
			loginUser.setDbpasswd(user.getDbpasswd());
			EngineToolkit.changeDbPasswd(loginUser, global.findAll());
			message += "修改数据库管理密码成功！";
		}
		request.setAttribute("message", message);
		return "/WEB-INF/view/default/password.jsp";
	}
	
	public String restart(HttpServletRequest request, HttpServletResponse response){
		if(CommonUtils.isWindows()) {
			request.setAttribute("message", "Windows环境下暂未实现该功能！");
		} else {
			User user = (User) request.getSession().getAttribute("user");
			// The user is reloaded by id through service.load before restarting, not taken
			// directly from the session.
			EngineToolkit.restart(service.load(user.getId()), global.findAll());
			request.setAttribute("message", "重启进程成功！");
		}
		return "/WEB-INF/view/default/showMessage.jsp";
	}
	
	public String database(HttpServletRequest request, HttpServletResponse response){
		return "/WEB-INF/view/default/database.jsp";
	}
	
	public String logout(HttpServletRequest request,HttpServletResponse response){
		// When an admin is also signed in, only the user attribute is dropped, keeping the admin
		// session; otherwise the whole session is invalidated.
		if (request.getSession().getAttribute("admin") != null) {
			request.getSession().removeAttribute("user");
		} else {
			request.getSession().invalidate();
		}
		return "R:./login.jsp";
	}
}
