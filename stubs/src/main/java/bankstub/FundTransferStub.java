// Stand-in for the bank's fund transfer REST service (004's initial deposit of a new account): moves
// the amount between two of the shared "accounts" and records it under "transfers". Calls need a
// token of LoansStub.
package bankstub;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class FundTransferStub {

	public static void register(HttpServer server) {
		server.createContext("/core/fundtransfer", exchange -> {
			if (!LoansStub.authorised(exchange)) {
				BankStub.reply(exchange, 401, BankStub.answer("401", "Invalid or expired token"));
				return;
			}
			BankStub.reply(exchange, 200, transfer(new JSONObject(BankStub.body(exchange))));
		});
	}

	private static synchronized JSONObject transfer(JSONObject request) {
		JSONObject from = BankStub.DATA.getJSONObject("accounts").optJSONObject(request.optString("fromAcccountNumber"));
		JSONObject to = BankStub.DATA.getJSONObject("accounts").optJSONObject(request.optString("toacccountNumber"));
		double amount = request.optDouble("amount", -1);
		if (from == null || to == null) {
			return BankStub.answer("25", "Account not found");
		} else if (!(amount > 0)) {
			return BankStub.answer("13", "Invalid amount");
		} else if (from.getDouble("balance") < amount) {
			return BankStub.answer("51", "Insufficient funds");
		}
		from.put("balance", from.getDouble("balance") - amount);
		to.put("balance", to.getDouble("balance") + amount);
		String reference = "FT" + System.nanoTime();
		BankStub.DATA.getJSONArray("transfers").put(new JSONObject(request.toString()).put("reference", reference));
		return BankStub.answer("00", "Transfer successful").put("reference", reference).put("balance", to.getDouble("balance"));
	}
}
