/*
 * Manages rows of the module table, each holding a name and a path. It offers insert, edit,
 * delete, a single load by id and two listings: the whole table, or one page wrapped in a PageBean
 * together with the total row count. Every SQLException is rethrown unchecked.
 */
package com.sytevia.dao;

import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class ModuleDao extends BaseDao<Module>{
	private QueryRunner qr = new TxQueryRunner();
	
	public void add(Module module) {
		try {
			String sql = "insert into module (mname,mpath) values (?,?)";
			Object[] params = {module.getMname(),module.getMpath()};
			qr.update(sql,params);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Pages are 1-based: the offset is (page-1)*pageSize, so page 3 with pageSize 10 reads rows 20
	 * to 29. The count query runs first, so the PageBean carries the total even when the requested
	 * page is empty.
	 */
	public PageBean<Module> findAll(int page,int pageSize) {
		try {
			PageBean<Module> pageBean = new PageBean<Module>();
			pageBean.setCurrentPage(page);
			pageBean.setPageSize(pageSize);
			
			String sql = "select count(*) from module";
			// The concrete Number type that count(*) comes back as depends on the JDBC driver, so
			// it is read through intValue().
			Number num = (Number)qr.query(sql,new ScalarHandler());
			int totalRecord = num.intValue();
			pageBean.setTotalRecord(totalRecord);
			
			sql = "select * from module limit ?,?";
			List<Module> beanList = qr.query(sql, new BeanListHandler<Module>(Module.class),(page-1)*pageSize,pageSize);
			pageBean.setBeanList(beanList);
			return pageBean;
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns null when no module has this id.
	 */
	public Module load(int moduleId) {
		try {
			String sql = "select * from module where id=?";
			return qr.query(sql,new BeanHandler<Module>(Module.class),moduleId);
		} catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void delete(int moduleId) {
		try {
			String sql = "delete from module where id=?";
			qr.update(sql,moduleId);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void edit(Module module) {
		try {
			String sql = "update module set mname=?,mpath=? where id=?";
			Object[] param = {module.getMname(),module.getMpath(),module.getId()};
			qr.update(sql,param);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public List<Module> findAll() {
		try {
			String sql = "select * from module";
			return qr.query(sql, new BeanListHandler<Module>(Module.class));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	

}
