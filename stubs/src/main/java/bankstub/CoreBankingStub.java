// Stand-in for the bank's core banking as the mobile-banking core reaches it: account enquiry,
// debits and credits of the shared "accounts" records (the other side is the wallets' settlement
// account), the reversal of such a posting by its reference, transfers to other banks over NIP and
// bill payments at the billers, both paid from the settlement account. Its own records are under
// "corebanking": settlementAccount, banks (NIP codes), billers (payment codes) and postings.
package bankstub;

import java.io.IOException;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CoreBankingStub {

	public static void register(HttpServer server) {
		server.createContext("/core/account", exchange -> handle(exchange, CoreBankingStub::account));
		server.createContext("/core/debit", exchange -> handle(exchange, request -> post(request, -1, "DEBIT")));
		server.createContext("/core/credit", exchange -> handle(exchange, request -> post(request, 1, "CREDIT")));
		server.createContext("/core/reversal", exchange -> handle(exchange, CoreBankingStub::reversal));
		server.createContext("/core/nip", exchange -> handle(exchange, CoreBankingStub::nip));
		server.createContext("/core/billpay", exchange -> handle(exchange, CoreBankingStub::billpay));
	}

	static void handle(HttpExchange exchange, Function<JSONObject, JSONObject> service) throws IOException {
		JSONObject request = new JSONObject(BankStub.body(exchange));
		JSONObject answer;
		synchronized (BankStub.class) {
			answer = service.apply(request);
		}
		BankStub.reply(exchange, 200, answer);
	}

	private static JSONObject core() {
		return BankStub.DATA.getJSONObject("corebanking");
	}

	private static JSONObject account(JSONObject request) {
		JSONObject acct = BankStub.DATA.getJSONObject("accounts").optJSONObject(request.optString("account"));
		if (acct == null) {
			return BankStub.answer("07", "Invalid Account");
		}
		return BankStub.answer("00", "SUCCESS").put("account", request.getString("account")).put("name", acct.getString("name"))
				.put("balance", String.format("%.2f", acct.getDouble("balance"))).put("currency", acct.getString("currency"))
				.put("product", acct.getString("product")).put("status", acct.getString("status"));
	}

	/** Moves the amount between the account and the settlement account; sign -1 debits the account. */
	private static JSONObject post(JSONObject request, int sign, String type) {
		JSONObject acct = BankStub.DATA.getJSONObject("accounts").optJSONObject(request.optString("account"));
		double amount = amount(request);
		if (acct == null || !"ACTIVE".equals(acct.optString("status"))) {
			return BankStub.answer("07", "Invalid Account");
		}
		if (!(amount > 0)) {
			return BankStub.answer("13", "Invalid Amount");
		}
		if (sign < 0 && acct.getDouble("balance") < amount) {
			return BankStub.answer("51", "Insufficient Funds");
		}
		return record(request.put("type", type).put("amount", sign * amount), request.getString("account"));
	}

	private static JSONObject reversal(JSONObject request) {
		JSONObject original = posting(request.optString("reference"));
		if (original == null) {
			return BankStub.answer("25", "Original Transaction Not Found");
		}
		if (original.optBoolean("reversed")) {
			return BankStub.answer("94", "Already Reversed");
		}
		original.put("reversed", true);
		move(original.optString("account", null), -original.getDouble("amount"));
		return BankStub.answer("00", "SUCCESS").put("reference", original.getString("reference"));
	}

	/** A transfer to an account at another bank (bankcode among "banks"). */
	private static JSONObject nip(JSONObject request) {
		String bank = core().getJSONObject("banks").optString(request.optString("bankcode"), null);
		if (bank == null) {
			return BankStub.answer("16", "Unknown Bank Code");
		}
		if (!(amount(request) > 0) || request.optString("account").length() != 10) {
			return BankStub.answer("07", "Invalid Account");
		}
		return record(request.put("type", "NIP").put("bank", bank).put("amount", amount(request)), null);
	}

	/** A bill paid at the biller of the payment code (among "billers") for the customer id. */
	private static JSONObject billpay(JSONObject request) {
		JSONObject biller = core().getJSONObject("billers").optJSONObject(request.optString("paymentcode"));
		if (biller == null) {
			return BankStub.answer("20", "Invalid Payment Code");
		}
		if (!(amount(request) > 0) || request.optString("customerid").isEmpty()) {
			return BankStub.answer("13", "Invalid Amount or Customer");
		}
		return record(request.put("type", "BILL").put("biller", biller.getString("name")).put("amount", amount(request)), null);
	}

	/** Keeps the posting and moves its amount: to the account (signed), or out to the other bank or biller. */
	private static JSONObject record(JSONObject posting, String account) {
		String reference = posting.optString("reference");
		if (reference.isEmpty() || posting(reference) != null) {
			return BankStub.answer("26", "Duplicate Reference");
		}
		if (account != null) {
			posting.put("account", account);
		}
		move(account, posting.getDouble("amount"));
		core().getJSONArray("postings").put(posting);
		return BankStub.answer("00", "SUCCESS").put("reference", reference);
	}

	/** Adds the amount to the account (if any) and takes it from the settlement account. */
	private static void move(String account, double amount) {
		JSONObject accounts = BankStub.DATA.getJSONObject("accounts");
		if (account != null) {
			accounts.getJSONObject(account).put("balance", accounts.getJSONObject(account).getDouble("balance") + amount);
		}
		JSONObject settlement = accounts.getJSONObject(core().getString("settlementAccount"));
		settlement.put("balance", settlement.getDouble("balance") - amount);
	}

	private static JSONObject posting(String reference) {
		JSONArray postings = core().getJSONArray("postings");
		for (int i = 0; i < postings.length(); i++) {
			if (reference.equals(postings.getJSONObject(i).getString("reference"))) {
				return postings.getJSONObject(i);
			}
		}
		return null;
	}

	private static double amount(JSONObject request) {
		try {
			return Double.parseDouble(request.optString("amount"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
