/*
 * Stores and looks up rows of the domain table, each tied to its owner through the userid column.
 * Lookups by user return a possibly empty list, and lookups by name return one bean or null. check
 * lets a caller test a new name before update writes it. Every SQLException is rethrown unchecked.
 */
package com.sytevia.dao;

import com.sytevia.domain.Domain;
import com.sytevia.domain.User;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class DomainDao {
	private QueryRunner qr = new TxQueryRunner();

	public void add(Domain domain) {
		try {
			String sql = "insert into domain (userid,name,record,type) values (?,?,?,?)";
			// domain.getUser() must be non-null; only the owner's id is stored.
			Object[] params = {domain.getUser().getId(),domain.getName(),domain.getRecord(),domain.getType()};
			qr.update(sql,params);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public List<Domain> getByUser(User user) {
		String sql = "select * from domain where userid = ?";
		try {
			return qr.query(sql, new BeanListHandler<Domain>(Domain.class),user.getId());
		}catch(SQLException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void delete(String name) {
		String sql = "delete from domain where name = ?";
		try {
			qr.update(sql,name);
		}catch(SQLException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public Domain getByName(String name) {
		String sql = "select * from domain where name = ?";
		try {
			return qr.query(sql, new BeanHandler<Domain>(Domain.class),name);
		}catch(SQLException e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Returns true when the name is unused or already belongs to domainId. For example, renaming
	 * domain 7 to a name held by domain 9 returns false, while domain 7 keeping its own name
	 * returns true.
	 */
	public boolean check(String domainName,int domainId) {
		String sql = "select * from domain where name=?";
		try {
			Domain domain = qr.query(sql, new BeanHandler<Domain>(Domain.class),domainName);
			if(domain==null) return true;
			else if(domain.getId() == domainId) return true;
			else return false;
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(Domain domain) {
		String sql = "update domain set name=? where id=?";
		try {
			qr.update(sql,domain.getName(),domain.getId());
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
