/*
 * Turns every row of a result set into one map entry, reading the key and the value as strings
 * from two named columns, which default to "key" and "value".
 */
package com.sytevia.handlers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.dbutils.ResultSetHandler;

/**
 * 将一个结果集，解析到一个Map集合 Key: Value;
 */
public class KeyValueHandler implements ResultSetHandler<Map<String, String>> {
	
	private String key; //键的列
	private String value; //值的列

	public KeyValueHandler() {
		key = "key";
		value = "value";
	}
	
	public KeyValueHandler(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public Map<String, String> handle(ResultSet rs) throws SQLException {
		Map<String, String> keyValueMap = new HashMap<String, String>();
		while (rs.next()) {
			// A later row with the same key overwrites the earlier value, so the map holds one
			// entry per distinct key.
			keyValueMap.put(rs.getString(key), rs.getString(value));
		}
		return keyValueMap;
	}
}
