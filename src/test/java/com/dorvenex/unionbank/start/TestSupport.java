package com.dorvenex.unionbank.start;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONObject;

import com.dorvenex.unionbank.util.ConnectionHelper;

import bankstub.BankStub;

/** Starts the bank stand-in in this JVM on a fresh in-memory database; requests go through the start's router. */
public class TestSupport {

	static {
		System.setProperty("db.url", "jdbc:h2:mem:bank;MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE");
		try {
			BankStub.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static JSONObject post(String path, JSONObject request) {
		return new JSONObject(MiddlewareServer.dispatch(path, request.toString()));
	}

	/** The channel's envelope: requestheader and requestbody with bankdata and extradata. */
	public static JSONObject envelope(String reqtype, String channel, String userid, JSONObject bankdata, JSONObject extradata) {
		JSONObject header = new JSONObject().put("reqtype", reqtype).put("channel", channel).put("userid", userid)
				.put("flowid", String.valueOf(System.nanoTime())).put("transdate", String.valueOf(System.currentTimeMillis()));
		return new JSONObject().put("requestheader", header)
				.put("requestbody", new JSONObject().put("bankdata", bankdata).put("extradata", extradata));
	}

	/** Runs the statements (seed rows) and commits them. */
	public static void sql(String... statements) throws SQLException {
		try (Connection conn = ConnectionHelper.getConnection(); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
			conn.commit();
		}
	}

	public static Object queryValue(String select) throws SQLException {
		try (Connection conn = ConnectionHelper.getConnection(); Statement st = conn.createStatement();
				java.sql.ResultSet rs = st.executeQuery(select)) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
