/*
 * Delegates module create, read, edit, delete and listing to one ModuleDao; the two findAll
 * overloads differ in that one returns a single page as a PageBean and the other a plain list.
 */
package com.sytevia.service;

import com.sytevia.dao.ModuleDao;
import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;

import java.util.List;

public class ModuleService {
	private ModuleDao dao = new ModuleDao();

	public void add(Module module) {
		dao.add(module);
	}

	public Module load(int moduleId) {
		return dao.load(moduleId);
	}

	public void edit(Module module) {
		dao.edit(module);
	}

	public PageBean<Module> findAll(int page, int pageSize) {
		return dao.findAll(page, pageSize);
	}

	public void delete(int moduleId) {
		dao.delete(moduleId);
	}

	public List<Module> findAll() {
		return dao.findAll();
	}
}
