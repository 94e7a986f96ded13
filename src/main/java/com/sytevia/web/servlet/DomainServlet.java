/*
 * Lets the signed-in user list, bind, change and unbind domain names, using the session "user"
 * attribute set at login. Each change first checks name uniqueness or record ownership through
 * DomainService and UserService, then writes the record. It then reloads the user by id and passes
 * it with the global settings map to EngineToolkit.domainAct, so the engine picks up the new
 * domain set. Failures set addError and render the list view directly, while successes return an
 * "R:" target back to method=list.
 */
package com.sytevia.web.servlet;

import com.sytevia.domain.Domain;
import com.sytevia.domain.User;
import com.sytevia.service.DomainService;
import com.sytevia.service.GlobalService;
import com.sytevia.service.UserService;
import com.sytevia.util.CommonUtils;
import com.sytevia.util.EngineToolkit;

import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 处理用户域名请求的Servlet
 */
@WebServlet(urlPatterns="/domain")
public class DomainServlet extends BaseServlet {
	private static final long serialVersionUID = -3116825769866496783L;
	private DomainService service = new DomainService();
	private UserService userService = new UserService();
	private GlobalService global = new GlobalService();
	
	/**
	 * The view gets the current user's domains plus the global settings map on every path that
	 * ends here, including error paths.
	 */
	public String list(HttpServletRequest request,HttpServletResponse response){
		User user = (User) request.getSession().getAttribute("user");
		List<Domain> domainList = service.getByUser(user);
		request.setAttribute("domainList", domainList);
		request.setAttribute("global", global.findAll());
		return "/WEB-INF/view/default/domain.jsp";
	}
	
	public String add(HttpServletRequest request,HttpServletResponse response){
		Domain domain = CommonUtils.toBean(request.getParameterMap(), Domain.class);
		User loginUser = (User) request.getSession().getAttribute("user");
		// An empty name re-shows the list with no error message.
		if(domain.getName().isEmpty()) {
			return list(request, response);
		}
		// The name is looked up across all records, so a name bound by any user blocks the add.
		if(service.getByName(domain.getName()) != null) {
			request.setAttribute("addError", "该域名已被绑定，请确认后再绑定！");
			return list(request, response);
		}
		domain.setUser(loginUser);
		service.add(domain);
		//重新生成并重启引擎进程
		User user = userService.get(loginUser.getId());
		// The user is reloaded by id rather than taken from the session, as at login, so domainAct
		// gets the stored state after the add.
		EngineToolkit.domainAct(user, global.findAll());
		return "R:./domain?method=list";
	}
	
	public String delete(HttpServletRequest request,HttpServletResponse response){
		User loginUser = (User) request.getSession().getAttribute("user");
		//验证记录的所有者
		Domain domain = service.getByName(request.getParameter("name"));
		// A missing record and a record owned by someone else give the same message; ownership
		// rests on User.equals against the owner found by domain id.
		if(domain == null || !loginUser.equals(userService.getByDomainId(domain.getId()))) {
			request.setAttribute("addError", "该域名记录不归您所有！");
			return list(request, response);
		}
		// The delete goes by the name parameter again, the same key used for the ownership lookup
		// above.
		service.delete(request.getParameter("name"));
		//重新生成并重启引擎进程
		User user = userService.get(loginUser.getId());
		EngineToolkit.domainAct(user, global.findAll());
		return "R:./domain?method=list";
	}
	
	/**
	 * Loads the record named in the request for editing, then renders the list view with it
	 * attached.
	 */
	public String modifyView(HttpServletRequest request,HttpServletResponse response){
		Domain domain = service.getByName(request.getParameter("name"));
		request.setAttribute("domain", domain);
		return list(request, response);
	}
	
	public String modify(HttpServletRequest request,HttpServletResponse response){
		Domain domain = CommonUtils.toBean(request.getParameterMap(), Domain.class);
		//验证记录的所有者
		User loginUser = (User) request.getSession().getAttribute("user");
		domain.setUser(loginUser);
		// Ownership is checked against the id submitted in the form, not against a record looked
		// up by name.
		if(loginUser.equals(userService.getByDomainId(domain.getId()))) {
			// service.check decides, from the new name and this record's id, whether the name may
			// be used; false shows the "already bound" message.
			if(service.check(domain.getName(), domain.getId())){
				service.update(domain);
				//重新生成并重启引擎进程
				EngineToolkit.domainAct(userService.get(loginUser.getId()), global.findAll());
				return "R:./domain?method=list";
			} else {
				request.setAttribute("addError", "该域名已被绑定，请确认后再绑定！");
			}
		} else {
			request.setAttribute("addError", "该域名记录不归您所有！");
		}
		// Error paths return to the edit view, which reloads the record by the name parameter.
		return modifyView(request, response);
	}
}
