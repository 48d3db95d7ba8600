// Stand-in for Airtel's KYC lookup: a subscriber's details by msisdn, from the "airtelKyc" records.
package bankstub;

import java.io.IOException;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AirtelKycStub {

	public static void register(HttpServer server) {
		server.createContext("/airtel/kyc", AirtelKycStub::kyc);
	}

	private static void kyc(HttpExchange exchange) throws IOException {
		String msisdn = new JSONObject(BankStub.body(exchange)).optString("msisdn");
		JSONObject subscriber = BankStub.DATA.getJSONObject("airtelKyc").optJSONObject(msisdn);
		if (subscriber == null) {
			BankStub.reply(exchange, 200, BankStub.answer("25", "Subscriber Not Found"));
			return;
		}
		JSONObject answer = BankStub.answer("00", "SUCCESS").put("msisdn", msisdn);
		for (String key : subscriber.keySet()) {
			answer.put(key, subscriber.get(key));
		}
		BankStub.reply(exchange, 200, answer);
	}
}
