// Stand-in for the bank's card service: the default PIN of a debit card, given to the customer
// who holds it. Cards are the records under "cards" in bank-data.json, each linked to its account
// under "accounts" and through it to its customer under "customers".
package bankstub;

import java.io.IOException;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CardStub {

	public static void register(HttpServer server) {
		server.createContext("/cards/defaultpin", CardStub::defaultPin);
	}

	private static void defaultPin(HttpExchange exchange) throws IOException {
		JSONObject request = new JSONObject(BankStub.body(exchange));
		JSONObject card = BankStub.DATA.getJSONObject("cards").optJSONObject(request.optString("cardNumber"));
		if (card == null) {
			BankStub.reply(exchange, 200, BankStub.answer("56", "No record of the card"));
			return;
		}
		String customerId = BankStub.DATA.getJSONObject("accounts").getJSONObject(card.getString("accountNumber")).getString("customerId");
		if (!BankStub.DATA.getJSONObject("customers").getJSONObject(customerId).getString("mobile").equals(request.optString("mobile"))) {
			BankStub.reply(exchange, 200, BankStub.answer("57", "The card is not held by the customer of this mobile number"));
			return;
		}
		BankStub.reply(exchange, 200, BankStub.answer("00", "SUCCESS").put("defaultPin", card.getString("defaultPin")));
	}
}
