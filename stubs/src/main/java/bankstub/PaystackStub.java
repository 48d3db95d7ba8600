// Stand-in for Paystack, where new customers pay their initial deposit: a transaction is
// initialised (amount in kobo, under the caller's reference), paid by the customer at its checkout
// page (GET of the authorization_url), and verified. Transactions are kept under
// "paystack"."transactions"; calls need the secret key "paystack"."secretKey".
package bankstub;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PaystackStub {

	public static void register(HttpServer server) {
		server.createContext("/paystack/", PaystackStub::handle);
	}

	private static JSONObject transactions() {
		return BankStub.DATA.getJSONObject("paystack").getJSONObject("transactions");
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/paystack/".length());
		if (path.startsWith("checkout/")) {
			// A GET of the checkout link marks the transaction paid at once, with no key and no
			// payment details, unlike Paystack, whose checkout page takes the customer's payment
			// before the transaction succeeds.
			checkout(exchange, path.substring(9));
		} else if (!("Bearer " + BankStub.DATA.getJSONObject("paystack").getString("secretKey")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			BankStub.reply(exchange, 401, failed("Invalid key"));
		} else if (path.equals("transaction/initialize")) {
			initialize(exchange, new JSONObject(BankStub.body(exchange)));
		} else if (path.startsWith("transaction/verify/") && transactions().has(path.substring(19))) {
			JSONObject tx = transactions().getJSONObject(path.substring(19));
			boolean paid = "success".equals(tx.getString("status"));
			BankStub.reply(exchange, 200, new JSONObject().put("status", true).put("message", "Verification successful").put("data", new JSONObject(tx.toString())
					.put("reference", path.substring(19)).put("gateway_response", paid ? "Successful" : "The transaction was not completed")));
		} else {
			BankStub.reply(exchange, 400, failed("Transaction reference not found"));
		}
	}

	private static void initialize(HttpExchange exchange, JSONObject request) throws IOException {
		String reference = request.optString("reference");
		if (request.optLong("amount") <= 0 || !request.optString("email").contains("@")) {
			BankStub.reply(exchange, 400, failed("Invalid amount or email"));
		} else if (reference.isEmpty() || transactions().has(reference)) {
			BankStub.reply(exchange, 400, failed("Duplicate Transaction Reference"));
		} else {
			String accessCode = UUID.randomUUID().toString().substring(0, 15);
			transactions().put(reference, new JSONObject().put("email", request.getString("email")).put("amount", request.getLong("amount"))
					.put("access_code", accessCode).put("status", "abandoned"));
			BankStub.reply(exchange, 200, new JSONObject().put("status", true).put("message", "Authorization URL created").put("data", new JSONObject()
					.put("authorization_url", "http://localhost:" + BankStub.PORT + "/paystack/checkout/" + accessCode).put("access_code", accessCode)
					.put("reference", reference)));
		}
	}

	/** The customer pays the transaction of the access code. */
	private static void checkout(HttpExchange exchange, String accessCode) throws IOException {
		for (String reference : transactions().keySet()) {
			JSONObject tx = transactions().getJSONObject(reference);
			if (accessCode.equals(tx.getString("access_code"))) {
				tx.put("status", "success").put("paid_at", java.time.Instant.now().toString());
				BankStub.reply(exchange, 200, new JSONObject().put("status", true).put("message", "Payment of " + tx.getLong("amount") + " kobo successful"));
				return;
			}
		}
		BankStub.reply(exchange, 404, failed("No such checkout"));
	}

	private static JSONObject failed(String message) {
		return new JSONObject().put("status", false).put("message", message);
	}
}
