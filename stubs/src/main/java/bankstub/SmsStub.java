// Stand-in for the SMS gateway: a message to a mobile number (234 and ten digits) is sent and kept
// under "sms" in the records, so a test or a person can read it (an OTP):
// GET /sms/messages?mobileNo=234...
package bankstub;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SmsStub {

	public static void register(HttpServer server) {
		server.createContext("/sms/send", SmsStub::send);
		server.createContext("/sms/messages", SmsStub::messages);
	}

	private static void send(HttpExchange exchange) throws IOException {
		JSONObject request = new JSONObject(BankStub.body(exchange));
		if (!request.optString("mobileNo").matches("234\\d{10}") || request.optString("message").isEmpty()) {
			BankStub.reply(exchange, 200, BankStub.answer("01", "Invalid Mobile Number or Message").put("isValid", false));
			return;
		}
		synchronized (BankStub.class) {
			BankStub.DATA.getJSONArray("sms").put(request.put("time", System.currentTimeMillis()));
		}
		BankStub.reply(exchange, 200, BankStub.answer("00", "SUCCESS").put("isValid", true));
	}

	private static void messages(HttpExchange exchange) throws IOException {
		BankStub.reply(exchange, 200, new JSONObject().put("messages", messages(BankStub.query(exchange).get("mobileNo"))));
	}

	/** The messages sent to the number, oldest first. */
	public static JSONArray messages(String mobileNo) {
		JSONArray all = BankStub.DATA.getJSONArray("sms");
		JSONArray sent = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("mobileNo").equals(mobileNo)) {
				sent.put(all.getJSONObject(i));
			}
		}
		return sent;
	}
}
