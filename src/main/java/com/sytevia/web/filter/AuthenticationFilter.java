/*
 * Gates every request by its servlet path. Static resource paths pass straight through. Paths
 * under /admin/ need a session "admin" attribute, and all other paths need a session "user"
 * attribute. Login pages and login method calls are let through so that a visitor can sign in. A
 * failed check redirects to login.jsp relative to the current path, so an admin page lands on the
 * admin login page and any other page on the user one.
 */
package com.sytevia.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 权限验证的过滤器
 */
@WebFilter(urlPatterns="/*")
public class AuthenticationFilter implements Filter {

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)req;
		String path = request.getServletPath();
		// Static prefixes skip the session check entirely, so no session is created for them.
		if(path.startsWith("/include") || path.startsWith("/css") || path.startsWith("/js")){
			chain.doFilter(req, res);
			return;
		}
		// Any path starting with /admin gets the flag, but only /admin/ with a slash enters the
		// admin branch below; for example "/admin" alone is checked as a user page.
		if(request.getServletPath().startsWith("/admin")) {
			request.setAttribute("isAdminPage", true);
		}
		if(path.startsWith("/admin/")){
			if(path.startsWith("/admin/login.jsp") || (path.startsWith("/admin/admin") && "login".equals(req.getParameter("method")))){
				chain.doFilter(req, res);
				return;
			}
			// getSession() creates a session when none exists, so a first visit simply finds no
			// "admin" attribute.
			if(request.getSession().getAttribute("admin") == null){
				((HttpServletResponse) res).sendRedirect("./login.jsp");
				return;
			}
		} else {
			// This lets /user?method=login through so UserServlet.login can set the session "user"
			// attribute.
			if(path.startsWith("/login.jsp") || (path.startsWith("/user") && "login".equals(req.getParameter("method")))){
				chain.doFilter(req, res);
				return;
			}
			if(request.getSession().getAttribute("user") == null){
				((HttpServletResponse) res).sendRedirect("./login.jsp");
				return;
			}
		}
		chain.doFilter(req, res);
	}

	@Override
	public void init(FilterConfig config) throws ServletException {

	}

}
