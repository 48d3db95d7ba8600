// Stand-in for the BVN REST service of account opening (004's BvnServiceCall): the holder of a BVN
// from the shared "bvns" records, date of birth as dd-MMM-yyyy, phone number as the string the record
// holds, no middle name when the record has none; an unknown BVN is refused (responseCode "01").
package bankstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class BvnStub {

	public static void register(HttpServer server) {
		server.createContext("/bvn/verify", exchange -> {
			JSONObject holder = BankStub.DATA.getJSONObject("bvns").optJSONObject(new JSONObject(BankStub.body(exchange)).optString("bvn"));
			if (holder == null) {
				BankStub.reply(exchange, 200, new JSONObject().put("responseCode", "01").put("responseMessage", "BVN not found"));
				return;
			}
			BankStub.reply(exchange, 200, new JSONObject().put("responseCode", "00").put("firstName", holder.getString("firstName"))
					.put("middleName", holder.optString("middleName", null)).put("lastName", holder.getString("lastName")).put("gender", holder.getString("gender"))
					.put("dateOfBirth", LocalDate.parse(holder.getString("dob")).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)))
					.put("phoneNumber", holder.getString("phone")).put("bankEnroll", Integer.parseInt(holder.getString("enrollmentBank"))));
		});
	}
}
