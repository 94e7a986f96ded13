/*
 * Hands out JDBC connections for the URL in jdbc.properties, after a static initializer has run
 * every statement of schema.sql once, when the class is first loaded.
 */
package com.sytevia.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * 面板自身的SQLite数据库连接，地址取自classpath中的jdbc.properties
 */
public class JDBCUtil {
	private static String url;

	// 首次使用时读取配置，并按schema.sql建表(IF NOT EXISTS)和写入初始数据
	static {
		ClassLoader loader = JDBCUtil.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream("jdbc.properties");
				InputStream schema = loader.getResourceAsStream("schema.sql")) {
			Properties props = new Properties();
			props.load(in);
			url = props.getProperty("url");
			String sqls = new String(schema.readAllBytes(), StandardCharsets.UTF_8);
			try (Connection con = getConnection(); Statement stmt = con.createStatement()) {
				// Splitting on every semicolon requires schema.sql to have no semicolons inside
				// literals or statement bodies; blank pieces, such as the text after the last
				// semicolon, are skipped.
				for (String sql : sqls.split(";")) {
					if (!sql.trim().isEmpty()) {
						stmt.executeUpdate(sql);
					}
				}
			}
		} catch (IOException | SQLException e) {
			// A failure here leaves the class unusable: later uses in the same class loader throw
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Opens a new connection on each call; the caller closes it, for example with
	 * releaseConnection, which also accepts null.
	 */
	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	public static void releaseConnection(Connection con) throws SQLException {
		if (con != null) {
			con.close();
		}
	}
}
