/*
 * Reads and updates rows of the admin table, mapping each row onto an Admin bean and rethrowing
 * any SQLException unchecked. Passwords go through CommonUtils.md5 both when changePasswd writes
 * them and when getByIdAndPasswd matches them, so the two methods agree on the stored form.
 */
package com.sytevia.dao;

import com.sytevia.domain.Admin;
import com.sytevia.util.CommonUtils;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;

public class AdminDao {
	private QueryRunner qr = new TxQueryRunner();
	/**
	 * Returns null when no admin has this username, because BeanHandler yields null on an empty
	 * result.
	 */
	public Admin load(String username) {
		String sql = "select * from admin where username=?";
		try {
			return qr.query(sql, new BeanHandler<Admin>(Admin.class),username);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void changePasswd(int id,String password) {
		String sql = "update admin set password = ? where id=?";
		try {
			qr.update(sql, CommonUtils.md5(password),id);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Admin getByIdAndPasswd(int id,String password) {
		String sql = "select * from admin where id=? and password=?";
		try {
			return qr.query(sql,new BeanHandler<Admin>(Admin.class),id,CommonUtils.md5(password));
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
