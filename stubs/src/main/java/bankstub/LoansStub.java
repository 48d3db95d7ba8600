// Stand-in for the bank's loans REST service and its OAuth token server: tokens it issued and
// that have not expired open the other calls; payday offers, booked loans, loan applications
// and the lookup lists come from the records under "loans" in bank-data.json.
package bankstub;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LoansStub {

	/** Issued tokens and the time they expire at. */
	private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

	public static void register(HttpServer server) {
		server.createContext("/loans/oauth/token", LoansStub::token);
		server.createContext("/loans/", exchange -> {
			if (!authorised(exchange)) {
				BankStub.reply(exchange, 401, BankStub.answer("401", "Invalid or expired token"));
				return;
			}
			String path = exchange.getRequestURI().getPath().substring("/loans/".length());
			if (path.equals("payday/status")) {
				status(exchange);
			} else if (path.equals("payday/book")) {
				book(exchange);
			} else if (path.startsWith("lookup/") && loans().getJSONObject("lookups").has(path.substring(7))) {
				BankStub.reply(exchange, 200, BankStub.answer("00", "SUCCESS").put("data", loans().getJSONObject("lookups").get(path.substring(7))));
			} else if (path.equals("request")) {
				request(exchange);
			} else if (path.equals("view")) {
				BankStub.reply(exchange, 200, BankStub.answer("00", "SUCCESS").put("data", loans().getJSONArray("applications")));
			} else {
				BankStub.reply(exchange, 404, BankStub.answer("404", "No such service"));
			}
		});
	}

	private static JSONObject loans() {
		return BankStub.DATA.getJSONObject("loans");
	}

	/** The OAuth password grant: the client's and the user's credentials come in the form-encoded body. */
	private static void token(HttpExchange exchange) throws IOException {
		Map<String, String> q = BankStub.form(BankStub.body(exchange));
		JSONObject client = loans().getJSONObject("client");
		boolean known = client.getString("client_id").equals(q.get("client_id")) && client.getString("client_secret").equals(q.get("client_secret"))
				&& client.getString("username").equals(q.get("username")) && client.getString("password").equals(q.get("password"));
		if (!known || !"password".equals(q.get("grant_type"))) {
			BankStub.reply(exchange, 401, new JSONObject().put("error", "invalid_client"));
			return;
		}
		String token = UUID.randomUUID().toString();
		long seconds = client.getLong("expires_in");
		TOKENS.put(token, System.currentTimeMillis() + seconds * 1000);
		BankStub.reply(exchange, 200, new JSONObject().put("access_token", token).put("token_type", "bearer").put("expires_in", seconds));
	}

	/** Whether the call carries a bearer token this server issued that has not expired (also for the other REST stand-ins). */
	static boolean authorised(HttpExchange exchange) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		Long expiry = auth == null ? null : TOKENS.get(auth.replaceFirst("^Bearer ", ""));
		return expiry != null && expiry > System.currentTimeMillis();
	}

	/** What the account may still borrow: its offer less the loans booked on it. */
	private static long available(String account) {
		long max = loans().getJSONObject("offers").getLong(account);
		JSONArray booked = loans().getJSONArray("booked");
		for (int i = 0; i < booked.length(); i++) {
			if (account.equals(booked.getJSONObject(i).getString("accountNumber"))) {
				max -= booked.getJSONObject(i).getLong("loanAmount");
			}
		}
		return max;
	}

	private static void status(HttpExchange exchange) throws IOException {
		String account = BankStub.query(exchange).getOrDefault("accountNumber", "");
		if (!loans().getJSONObject("offers").has(account)) {
			BankStub.reply(exchange, 200, BankStub.answer("25", "Account " + account + " is not eligible for a payday loan"));
			return;
		}
		BankStub.reply(exchange, 200, BankStub.answer("00", "SUCCESS").put("accountNumber", account).put("maxLoanAmout", String.valueOf(available(account))));
	}

	private static void book(HttpExchange exchange) throws IOException {
		Map<String, String> q = BankStub.query(exchange);
		String account = q.getOrDefault("accountNumber", "");
		JSONObject answer;
		if (!"true".equals(q.get("customerInterested")) || !"true".equals(q.get("tcAccepted"))) {
			answer = BankStub.answer("01", "Offer not accepted").put("code", "01").put("message", "Customer did not accept the offer");
		} else if (!loans().getJSONObject("offers").has(account)) {
			answer = BankStub.answer("25", "Account not eligible").put("code", "25").put("message", "No payday offer for account " + account);
		} else if (Long.parseLong(q.getOrDefault("loanAmount", "0")) > available(account) || Long.parseLong(q.getOrDefault("loanAmount", "0")) <= 0) {
			answer = BankStub.answer("51", "Amount not available").put("code", "51").put("message", "Up to " + available(account) + " may be booked");
		} else {
			String reference = "PDL" + System.nanoTime();
			loans().getJSONArray("booked").put(new JSONObject().put("accountNumber", account).put("loanAmount", Long.parseLong(q.get("loanAmount")))
					.put("reference", reference).put("externalRequestId", q.get("externalRequestId")));
			answer = BankStub.answer("00", "SUCCESS").put("code", "00").put("message", "Payday loan booked").put("loanReference", reference);
		}
		BankStub.reply(exchange, 200, answer);
	}

	private static void request(HttpExchange exchange) throws IOException {
		JSONObject application = new JSONObject(BankStub.body(exchange));
		if (!loans().getJSONObject("offers").has(application.optString("accountNumber"))) {
			BankStub.reply(exchange, 200, BankStub.answer("25", "Account not eligible for a loan"));
			return;
		}
		String number = "LA" + System.nanoTime();
		loans().getJSONArray("applications").put(application.put("applicationNumber", number).put("status", "PENDING"));
		BankStub.reply(exchange, 200, BankStub.answer("00", "Loan request received").put("applicationNumber", number));
	}
}
