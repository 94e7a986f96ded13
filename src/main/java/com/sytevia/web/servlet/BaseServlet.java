/*
 * Every request runs through service, so subclasses add actions just by declaring a public method
 * taking request and response and returning a String. getPage gives those actions a page number
 * from the request for paged lists.
 */
package com.sytevia.web.servlet;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 按请求参数method调用子类中同名的方法：
 * 返回"R:url"时重定向到url，返回"F:path"或path时转发到path
 */
public class BaseServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Must run before the first getParameter call, or form fields are decoded with the
		// container's default charset.
		request.setCharacterEncoding("UTF-8");
		String methodName = request.getParameter("method");
		Method method;
		try {
			// getMethod finds only public methods, inherited ones included; a missing method
			// parameter leaves methodName null, getMethod throws NullPointerException, and it is
			// reported like an unknown name.
			method = getClass().getMethod(methodName, HttpServletRequest.class, HttpServletResponse.class);
		} catch (NoSuchMethodException | NullPointerException e) {
			throw new ServletException("方法" + methodName + "不存在！");
		}
		String result;
		try {
			result = (String) method.invoke(this, request, response);
		} catch (InvocationTargetException e) {
			// 业务方法抛出的RuntimeException带有给用户的提示，交给错误页显示
			if (e.getCause() instanceof RuntimeException) {
				// Rethrown unwrapped so the container sees the action's own exception type and
				// message, not InvocationTargetException.
				throw (RuntimeException) e.getCause();
			}
			throw new ServletException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new ServletException(e);
		}
		// A null or empty result leaves the response as the action left it.
		if (result == null || result.isEmpty()) {
			return;
		}
		if (result.startsWith("R:")) {
			// substring(2) drops the prefix: "R:/admin/login.jsp" redirects to /admin/login.jsp.
			response.sendRedirect(result.substring(2));
		} else {
			String path = result.startsWith("F:") ? result.substring(2) : result;
			request.getRequestDispatcher(path).forward(request, response);
		}
	}

	/**
	 * 请求参数page中的页码，没有时为1
	 */
	protected int getPage(HttpServletRequest request) {
		String page = request.getParameter("page");
		// Blank or absent gives 1; "3" gives 3, but " 3" with a space makes parseInt throw
		// NumberFormatException, and 0 or negatives are returned as they are.
		return page == null || page.trim().isEmpty() ? 1 : Integer.parseInt(page);
	}
}
