/*
 * Keeps key/value settings in the global table, reading them all into one map and writing changed
 * values back in a single batch.
 */
package com.sytevia.dao;

import com.sytevia.handlers.KeyValueHandler;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class GlobalDao {
	private QueryRunner qr = new TxQueryRunner();
	
	// Seeds the delete_data setting if it is not present yet.
	static {
		// Runs once, when the class is first initialized; an SQLException here surfaces as a
		// RuntimeException during class initialization.
		QueryRunner qr = new TxQueryRunner();
		int count;
		try {
			String sql = "select count(*) as count from global where key='delete_data'";
			count = (int)qr.query(sql, new ScalarHandler());
			if(count <= 0) {
				sql = "insert into global values('delete_data','1')";
				qr.update(sql);
			}
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Each map entry becomes one batch row, with the value first and the key second to match the
	 * placeholder order. Keys with no existing row change nothing.
	 */
	public void update(Map<String,String> configMap) {
		try {
			String sql = "update global set value=? where key =?";
			Object[][] params = new Object[configMap.size()][];
			int i = 0;
			for(String key:configMap.keySet()) {
				params[i++] = new Object[] {configMap.get(key),key};
			}
			qr.batch(sql, params);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Map<String,String> findAll() {
		try {
			String sql = "select key,value from global";
			return qr.query(sql, new KeyValueHandler("key","value"));
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
