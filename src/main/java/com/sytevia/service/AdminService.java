/*
 * Forwards each call to its own AdminDao; login returns the record loaded by the given admin's
 * username.
 */
package com.sytevia.service;

import com.sytevia.dao.AdminDao;
import com.sytevia.domain.Admin;

public class AdminService {
	private AdminDao dao = new AdminDao();

	public Admin login(Admin admin) {
		return dao.load(admin.getUsername());
	}

	public void changePasswd(int id, String password) {
		dao.changePasswd(id, password);
	}

	public Admin getByIdAndPasswd(int id, String password) {
		return dao.getByIdAndPasswd(id, password);
	}
}
