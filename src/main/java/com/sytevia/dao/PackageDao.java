/*
 * Maps Package beans to rows of the package table, which holds quota and feature columns such as
 * webquota, dbquota and ramquota, plus a module id and a submodule id. add and edit bind the same
 * eleven columns in the same order, and edit appends the id for its where clause. findAll pages
 * through the table like the other paged listings, and load returns null for an unknown id. Every
 * SQLException is rethrown unchecked.
 */
package com.sytevia.dao;

import com.sytevia.domain.Package;
import com.sytevia.domain.PageBean;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class PackageDao {
	private QueryRunner qr = new TxQueryRunner();
	
	public void add(Package pkg) {
		try {
			String sql = "insert into package (pname,webquota,vdomains,database,dbtype,dbquota,ftp,bandwidth,ramquota,moduleid,submoduleid) values(?,?,?,?,?,?,?,?,?,?,?)";
			// The array order must match the column list one for one; a new column must be added
			// here, in the SQL above, and in edit.
			Object[] params = {pkg.getPname(),pkg.getWebquota(),pkg.getVdomains(),pkg.getDatabase(),pkg.getDbtype(),pkg.getDbquota(),pkg.getFtp(),pkg.getBandwidth(),pkg.getRamquota(),pkg.getModuleid(),pkg.getSubmoduleid()};
			qr.update(sql,params);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public PageBean<Package> findAll(int page,int pageSize) {
		try {
			PageBean<Package> pageBean = new PageBean<Package>();
			pageBean.setCurrentPage(page);
			pageBean.setPageSize(pageSize);
			
			String sql = "select count(*) from package";
			Number num = (Number)qr.query(sql,new ScalarHandler());
			int totalRecord = num.intValue();
			pageBean.setTotalRecord(totalRecord);
			
			sql = "select * from package limit ?,?";
			// The offset (page-1)*pageSize is 0-based, so page 1 of size 20 covers rows 0 to 19. A
			// page past the end yields an empty list while totalRecord still reports the full
			// count.
			List<Package> beanList = qr.query(sql, new BeanListHandler<Package>(Package.class),(page-1)*pageSize,pageSize);
			pageBean.setBeanList(beanList);
			return pageBean;
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
		
	}
	
	public void edit(Package pkg) {
		try {
			String sql = "update package set pname=?,webquota=?,vdomains=?,database=?,dbtype=?,dbquota=?,ftp=?,bandwidth=?,ramquota=?,moduleid=?,submoduleid=? where id = ?";
			Object[] param= {pkg.getPname(),pkg.getWebquota(),pkg.getVdomains(),pkg.getDatabase(),pkg.getDbtype(),pkg.getDbquota(),pkg.getFtp(),pkg.getBandwidth(),pkg.getRamquota(),pkg.getModuleid(),pkg.getSubmoduleid(),pkg.getId()};
			qr.update(sql ,param);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Package load(int pkgId) {
		try {
			String sql = "select * from package where id=?";
			return qr.query(sql,new BeanHandler<Package>(Package.class),pkgId);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void delete(int pkgId) {
		try {
			String sql = "delete from package where id =?";
			qr.update(sql,pkgId);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
}
