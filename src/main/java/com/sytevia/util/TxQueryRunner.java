package com.sytevia.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;

/**
 * Each override borrows a connection from JDBCUtil and runs the QueryRunner overload that takes
 * it.
 */
public class TxQueryRunner extends QueryRunner {

	@Override
	public int[] batch(String sql, Object[][] params) throws SQLException {
		
		Connection con = JDBCUtil.getConnection();
		int[] result = super.batch(con, sql, params);
		// The connection goes back through JDBCUtil.releaseConnection after the result is
		// obtained. The same holds for the query and update overloads below.
		JDBCUtil.releaseConnection(con);
		return result;
	}

	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh, Object... params)
			throws SQLException {
		Connection con = JDBCUtil.getConnection();
		T result = super.query(con, sql, rsh, params);
		JDBCUtil.releaseConnection(con);
		return result;
	}

	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		T result = super.query(con, sql, rsh);
		
		JDBCUtil.releaseConnection(con);
		return result;
	}
	
	@Override
	public int update(String sql) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		int result = super.update(con, sql);
		JDBCUtil.releaseConnection(con);
		return result;
	}

	@Override
	public int update(String sql, Object param) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		int result = super.update(con, sql, param);
		JDBCUtil.releaseConnection(con);
		return result;
	}

	@Override
	public int update(String sql, Object... params) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		int result = super.update(con, sql, params);
		JDBCUtil.releaseConnection(con);
		return result;
	}
}
