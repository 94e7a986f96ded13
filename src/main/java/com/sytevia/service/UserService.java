/*
 * Wraps UserDao for user records. load(int), load(User) and the paged findAll also look up each
 * user's module and submodule through ModuleDao by the stored ids. The list findAll, login, get,
 * getByUsername and getByDomainId return the DAO's users without that lookup, so their module
 * fields are not set here. login and load(User) both call dao.load(user) and differ only in that
 * load also fills the modules.
 */
package com.sytevia.service;

import com.sytevia.dao.ModuleDao;
import com.sytevia.dao.UserDao;
import com.sytevia.domain.PageBean;
import com.sytevia.domain.User;

import java.util.List;

public class UserService {
	private UserDao dao = new UserDao();
	private ModuleDao moduleDao = new ModuleDao();
	
	public void add(User user) {
		dao.add(user);
	}

	public List<User> findAll() {
		return dao.findAll();
	}

	public User load(int userId) {
		User user = dao.load(userId);
		user.setModule(moduleDao.load(user.getModuleid()));
		user.setSubmodule(moduleDao.load(user.getSubmoduleid()));
		return user;
	}
	
	public void update(User user){
		dao.update(user);
	}

	public void delete(int userId) {
		dao.delete(userId);
		
	}

	public PageBean<User> findAll(int page, int pageSize) {
		PageBean<User> pageBean = dao.findAll(page, pageSize);
		// Two module lookups per user on the page, so a page of 10 users makes 20 ModuleDao.load
		// calls.
		for(User user : pageBean.getBeanList()){
			user.setModule( moduleDao.load(user.getModuleid()));
			user.setSubmodule( moduleDao.load(user.getSubmoduleid()));
		}
		return pageBean;
	}

	public User login(User user) {
		return dao.load(user);
	}

	public User load(User user) {
		User loadedUser = dao.load(user);
		loadedUser.setModule(moduleDao.load(loadedUser.getModuleid()));
		loadedUser.setSubmodule(moduleDao.load(loadedUser.getSubmoduleid()));
		return loadedUser;
	}

	public void updatePasswd(int userId, String password) {
		dao.updatePasswd(userId, password);
	}

	public User getByUsername(String username) {
		return dao.getByUsername(username);
	}

	public User get(int userId) {
		return dao.get(userId);
	}

	public User getByDomainId(int domainId) {
		return dao.getByDomainId(domainId);
		
	}

	public void updateTally(User user) {
		dao.updateTally(user);
		
	}
}
