/*
 * Forwards each domain operation unchanged to the one DomainDao created with this service. It adds
 * no checks or processing of its own, so callers get exactly what the DAO returns.
 */
package com.sytevia.service;

import com.sytevia.dao.DomainDao;
import com.sytevia.domain.Domain;
import com.sytevia.domain.User;

import java.util.List;

public class DomainService {
	private DomainDao domainDao = new DomainDao();

	public void add(Domain domain) {
		domainDao.add(domain);
	}

	public List<Domain> getByUser(User user) {
		return domainDao.getByUser(user);
	}

	public void delete(String name) {
		domainDao.delete(name);
	}

	public Domain getByName(String name) {
		return domainDao.getByName(name);
	}

	public boolean check(String domainName, int domainId) {
		return domainDao.check(domainName, domainId);
	}

	public void update(Domain domain) {
		domainDao.update(domain);
	}
}
