/*
 * Overrides the connection-less QueryRunner methods so each call borrows a Connection from
 * JDBCUtil.getConnection. It runs the matching super overload with that connection, then returns
 * the connection through JDBCUtil.releaseConnection. Callers therefore pass only SQL and
 * parameters and never handle connections themselves.
 */
package com.sytevia.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;

public class TxQueryRunner extends QueryRunner {

	/**
	 * Each row of params is one parameter set of the batch, and the returned array holds one
	 * update count per row.
	 */
	@Override
	public int[] batch(String sql, Object[][] params) throws SQLException {
		
		Connection con = JDBCUtil.getConnection();
		// The connection goes back through JDBCUtil.releaseConnection, also when the statement
		// fails. The same holds for the query and update overloads below.
		try {
			return super.batch(con, sql, params);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}

	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh, Object... params)
			throws SQLException {
		Connection con = JDBCUtil.getConnection();
		try {
			return super.query(con, sql, rsh, params);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}

	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		try {
			return super.query(con, sql, rsh);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}
	
	@Override
	public int update(String sql) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		try {
			return super.update(con, sql);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}

	/**
	 * A call with exactly one parameter binds to this overload rather than the varargs one below;
	 * both hand the borrowed connection to the matching super method.
	 */
	@Override
	public int update(String sql, Object param) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		try {
			return super.update(con, sql, param);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}

	@Override
	public int update(String sql, Object... params) throws SQLException {
		Connection con = JDBCUtil.getConnection();
		try {
			return super.update(con, sql, params);
		} finally {
			JDBCUtil.releaseConnection(con);
		}
	}
}
