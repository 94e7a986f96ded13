/*
 * On servlet startup, starts an engine process, using the global settings map, for each stored
 * user that has no process found by EngineToolkit.getPidByUser.
 */
package com.sytevia.web.servlet;

import com.sytevia.domain.User;
import com.sytevia.service.GlobalService;
import com.sytevia.service.UserService;
import com.sytevia.util.EngineToolkit;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/*
 * 初始化Servlet
 */
public class InitServlet extends HttpServlet {
	private static final long serialVersionUID = 5889129029224415104L;
	private UserService userService = new UserService();
	private GlobalService global = new GlobalService();
	
	@Override
	public void init() throws ServletException {
		List<User> userList = userService.findAll();
		Map<String, String> config = global.findAll();
		for(User user : userList) {
			// An empty pid list means no engine process is running for this user.
			if(EngineToolkit.getPidByUser(user).size() <= 0) {
				EngineToolkit.startEngine(user, config);
				try {
					// Starts are spaced two seconds apart; an interruption is ignored and the loop
					// moves on to the next user.
					Thread.sleep(2000);
				} catch (InterruptedException e) {

				}
			}
		}
	}
}
