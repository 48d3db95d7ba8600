// Stand-in for the bank's cheque confirmation service (JSON over HTTP POST): a customer confirms a
// cheque issued to them before it is presented. The cheque must be one issued to the account and
// not stopped (RetailStub's records); confirmations are kept under "chequeConfirmations".
package bankstub;

import java.io.IOException;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ChequeConfirmStub {

	public static void register(HttpServer server) {
		server.createContext("/retail/chequeconfirmation", ChequeConfirmStub::confirm);
	}

	private static synchronized void confirm(HttpExchange exchange) throws IOException {
		JSONObject request = new JSONObject(BankStub.body(exchange));
		String account = request.optString("I_ACCOUNT_NO");
		long cheque = RetailStub.number(request.optString("I_CHEQUE_NO"));
		JSONObject answer;
		if (!BankStub.DATA.getJSONObject("accounts").has(account)) {
			answer = BankStub.answer("25", "Account not found");
		} else if (!RetailStub.issued(account, cheque, cheque)) {
			answer = BankStub.answer("27", "Cheque " + request.optString("I_CHEQUE_NO") + " not issued to this account");
		} else if (RetailStub.stopped(account, cheque)) {
			answer = BankStub.answer("28", "Cheque " + cheque + " is stopped");
		} else if (!(request.optDouble("I_AMOUNT", 0) > 0)) {
			answer = BankStub.answer("13", "Invalid amount");
		} else {
			String reference = "CCF" + System.nanoTime();
			BankStub.DATA.getJSONArray("chequeConfirmations").put(request.put("reference", reference));
			answer = BankStub.answer("00", "Cheque " + cheque + " confirmed").put("reference", reference);
		}
		BankStub.reply(exchange, 200, answer);
	}
}
