package com.dorvenex.unionbank.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

/**
 * The bank database's connections. The URL comes from configs/app (db.url), or the system
 * property db.url where one is set; schema.sql runs the first time the database is opened.
 */
public class ConnectionHelper {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("configs/app");
	private static boolean schemaLoaded = false;

	public static synchronized Connection getConnection() throws SQLException {
		Connection conn = DriverManager.getConnection(System.getProperty("db.url", bundle.getString("db.url")),
				bundle.getString("db.user"), bundle.getString("db.password"));
		if (!schemaLoaded) {
			try (Statement st = conn.createStatement()) {
				st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
			}
			schemaLoaded = true;
		}
		conn.setAutoCommit(false);
		return conn;
	}

	/** Commits what is still pending, as the bank's driver does on close, then closes. */
	public static void closeConnection(Connection conn) {
		try {
			if (conn != null && !conn.isClosed()) {
				if (!conn.getAutoCommit()) {
					conn.commit();
				}
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void closePreparedStatement(PreparedStatement pstmt) {
		closeStatement(pstmt);
	}

	public static void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
