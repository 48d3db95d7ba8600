// Stand-in for the bank's document service of account opening (004's document poller): a document
// (Base64) of an account the bank holds (shared "accounts") is filed under "actdocs", by account
// number; a document of an unknown account, or an empty one, is refused. Calls need a token of
// LoansStub.
package bankstub;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class ActDocStub {

	public static void register(HttpServer server) {
		server.createContext("/actdocs/upload", exchange -> {
			if (!LoansStub.authorised(exchange)) {
				BankStub.reply(exchange, 401, BankStub.answer("401", "Invalid or expired token"));
				return;
			}
			BankStub.reply(exchange, 200, file(new JSONObject(BankStub.body(exchange))));
		});
	}

	private static synchronized JSONObject file(JSONObject request) {
		String account = request.optString("account");
		if (!BankStub.DATA.getJSONObject("accounts").has(account)) {
			return BankStub.answer("25", "Account not found");
		} else if (request.optString("document").isEmpty()) {
			return BankStub.answer("12", "Empty document");
		}
		JSONObject all = BankStub.DATA.getJSONObject("actdocs");
		JSONArray docs = all.has(account) ? all.getJSONArray(account) : new JSONArray();
		all.put(account, docs.put(new JSONObject().put("doctype", request.optString("doctype")).put("cevarefno", request.optString("cevarefno"))
				.put("size", request.getString("document").length())));
		return BankStub.answer("00", "Document received").put("documentId", account + "-" + docs.length());
	}
}
