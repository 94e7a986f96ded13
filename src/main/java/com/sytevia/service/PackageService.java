/*
 * Wraps PackageDao, and on reads also turns each package's two module ids into Module objects
 * through ModuleDao. Callers of load and findAll therefore get packages with module and submodule
 * set, while add, edit and delete pass through unchanged.
 */
package com.sytevia.service;

import com.sytevia.dao.ModuleDao;
import com.sytevia.dao.PackageDao;
import com.sytevia.domain.Package;
import com.sytevia.domain.PageBean;

public class PackageService {
	private PackageDao dao = new PackageDao();
	private ModuleDao moduleDao = new ModuleDao();

	public void add(Package pkg) {
		dao.add(pkg);
	}

	public PageBean<Package> findAll(int page, int pageSize) {		
		PageBean<Package> pageBean = dao.findAll(page, pageSize);
		// Each package on the page costs two extra module lookups, so a page of 10 packages makes
		// 20 ModuleDao.load calls.
		for (Package pkg : pageBean.getBeanList()) {
			pkg.setModule(moduleDao.load(pkg.getModuleid()));
			pkg.setSubmodule(moduleDao.load(pkg.getSubmoduleid()));
		}
		return pageBean;
	}

	public void edit(Package pkg) {
		dao.edit(pkg);
	}

	public Package load(int pkgId) {
		Package pkg = dao.load(pkgId);
		// This assumes dao.load found a package; a null result would throw a NullPointerException
		// here.
		pkg.setModule(moduleDao.load(pkg.getModuleid()));
		pkg.setSubmodule(moduleDao.load(pkg.getSubmoduleid()));
		return pkg;
	}

	public void delete(int pkgId) {
		dao.delete(pkgId);
	}
}
