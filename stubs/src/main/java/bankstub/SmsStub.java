// Stand-in for the bank's SMS gateway: an SMS (mobileNo, message) to a Nigerian mobile number
// (234 and ten digits) is taken and kept under "sms"; anything else is refused (isValid false).
package bankstub;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class SmsStub {

	public static void register(HttpServer server) {
		server.createContext("/sms/send", exchange -> {
			JSONObject sms = new JSONObject(BankStub.body(exchange));
			boolean valid = sms.optString("mobileNo").matches("234\\d{10}") && !sms.optString("message").isEmpty();
			if (valid) {
				synchronized (SmsStub.class) {
					BankStub.DATA.getJSONArray("sms").put(sms.put("messageId", "SMS" + System.nanoTime()));
				}
				System.out.println("SMS to " + sms.getString("mobileNo") + ": " + sms.getString("message"));
			}
			BankStub.reply(exchange, 200, new JSONObject().put("isValid", valid).put("messageId", sms.optString("messageId"))
					.put("respdesc", valid ? "SMS accepted" : "Invalid mobile number or empty message"));
		});
	}
}
