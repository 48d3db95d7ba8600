// Stand-in for the bank's account-opening REST service (the calls of 009's AccountOpenService and
// DocumetUploadService): the lookup lists, states and cities under "accountopen" in bank-data.json;
// the BVN date-of-birth check against the shared "bvns" records, which issues an OTP for the BVN,
// and the OTP check; saved details (applications) with their uploaded documents and submission;
// new accounts, added to the shared "accounts". Calls need a token of the loans OAuth server.
package bankstub;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AccountOpenRestStub {

	public static void register(HttpServer server) {
		server.createContext("/accountopen/", exchange -> {
			if (!LoansStub.authorised(exchange)) {
				BankStub.reply(exchange, 401, BankStub.answer("401", "Invalid or expired token"));
				return;
			}
			String path = exchange.getRequestURI().getPath().substring("/accountopen/".length());
			BankStub.reply(exchange, 200, answer(exchange, path));
		});
	}

	private static JSONObject data() {
		return BankStub.DATA.getJSONObject("accountopen");
	}

	private static JSONObject answer(HttpExchange exchange, String path) throws IOException {
		if (path.startsWith("list/") && data().getJSONObject("lists").has(path.substring(5))) {
			return BankStub.answer("00", "SUCCESS").put("data", data().getJSONObject("lists").get(path.substring(5)));
		} else if (path.startsWith("states/") || path.startsWith("cities/")) {
			String kind = path.substring(0, 6), code = path.substring(7);
			return data().getJSONObject(kind).has(code) ? BankStub.answer("00", "SUCCESS").put("data", data().getJSONObject(kind).get(code))
					: BankStub.answer("25", "No " + kind + " for code " + code);
		} else if (path.equals("documents/upload")) {
			return upload(exchange);
		}
		String body = BankStub.body(exchange);
		JSONObject request = body.isBlank() ? new JSONObject() : new JSONObject(body);
		switch (path) {
		case "bvn/dob":
			return dob(request);
		case "bvn/otp":
			return otp(request);
		case "details":
			return save(request);
		case "account":
			return addAccount(request);
		case "documents/submit":
			return submit(BankStub.query(exchange));
		default:
			return BankStub.answer("404", "No such service");
		}
	}

	/** The BVN's date of birth must match its record; an OTP is then issued for the BVN (sent to its phone). */
	private static JSONObject dob(JSONObject request) {
		String bvn = request.optString("bvn");
		JSONObject record = BankStub.DATA.getJSONObject("bvns").optJSONObject(bvn);
		if (record == null) {
			return BankStub.answer("25", "BVN " + bvn + " not found");
		}
		if (!record.getString("dob").equals(request.optString("dob"))) {
			return BankStub.answer("01", "Date of birth does not match the BVN");
		}
		String otp = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		data().getJSONObject("otps").put(bvn, otp);
		String phone = record.getString("phone");
		System.out.println("SMS to " + phone + ": your account-opening OTP is " + otp);
		return BankStub.answer("00", "OTP sent").put("bvn", bvn).put("phone", phone.substring(0, 6) + "****" + phone.substring(phone.length() - 3))
				.put("firstName", record.getString("firstName")).put("lastName", record.getString("lastName"));
	}

	/** The OTP last issued for the BVN, used once; the BVN is then validated and its details are returned. */
	private static JSONObject otp(JSONObject request) {
		String bvn = request.optString("bvn");
		if (!data().getJSONObject("otps").has(bvn) || !data().getJSONObject("otps").getString(bvn).equals(request.optString("otp"))) {
			return BankStub.answer("01", "Invalid OTP for BVN " + bvn);
		}
		data().getJSONObject("otps").remove(bvn);
		data().getJSONObject("validated").put(bvn, true);
		return BankStub.answer("00", "BVN validated").put("bvn", bvn).put("details", BankStub.DATA.getJSONObject("bvns").getJSONObject(bvn));
	}

	private static boolean validated(String bvn) {
		return data().getJSONObject("validated").optBoolean(bvn);
	}

	/** Saves the details of a validated BVN as an application; its record id takes the documents. */
	private static JSONObject save(JSONObject request) {
		if (!validated(request.optString("bvn"))) {
			return BankStub.answer("01", "BVN " + request.optString("bvn") + " is not validated");
		}
		JSONObject applications = data().getJSONObject("applications");
		int recordId = applications.length() + 1;
		applications.put(String.valueOf(recordId), request.put("recordId", recordId).put("status", "SAVED").put("documents", new JSONObject()));
		return BankStub.answer("00", "Details saved").put("recordId", recordId);
	}

	/** Opens an account of the type at the branch for a validated BVN: a new number, known from then on. */
	private static JSONObject addAccount(JSONObject request) {
		String bvn = request.optString("bvn");
		if (!validated(bvn)) {
			return BankStub.answer("01", "BVN " + bvn + " is not validated");
		}
		JSONObject accounts = BankStub.DATA.getJSONObject("accounts");
		String next = BankStub.newKey(accounts, "%d", 2000000000L);
		JSONObject person = BankStub.DATA.getJSONObject("bvns").getJSONObject(bvn);
		String customerId = "";
		JSONObject customers = BankStub.DATA.getJSONObject("customers");
		for (String id : customers.keySet()) {
			customerId = bvn.equals(customers.getJSONObject(id).optString("bvn")) ? id : customerId;
		}
		String name = (person.getString("firstName") + " " + person.optString("middleName") + " " + person.getString("lastName")).replace("  ", " ");
		accounts.put(next, new JSONObject().put("customerId", customerId).put("name", name).put("balance", 0.0).put("currency", "NGN")
				.put("branch", request.optString("branchCode")).put("product", request.optString("accountType")).put("status", "ACTIVE").put("bvn", bvn));
		return BankStub.answer("00", "Account opened").put("accountNumber", next).put("accountName", name);
	}

	/** The file part of the multipart form, kept under the application's documents by its type. */
	private static JSONObject upload(HttpExchange exchange) throws IOException {
		Map<String, String> q = BankStub.query(exchange);
		JSONObject application = data().getJSONObject("applications").optJSONObject(q.getOrDefault("recordId", ""));
		String type = q.getOrDefault("type", "");
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (application == null) {
			return BankStub.answer("25", "No saved details with record id " + q.get("recordId"));
		}
		if (documentType(type) == null) {
			return BankStub.answer("01", "Unknown document type " + type);
		}
		if (contentType == null || !contentType.startsWith("multipart/form-data") || !contentType.contains("boundary=")) {
			return BankStub.answer("01", "A multipart form is expected");
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		String body = BankStub.body(exchange);
		int start = body.indexOf("\r\n\r\n", body.indexOf(boundary)) + 4, end = body.indexOf("\r\n" + boundary, start);
		if (start < 4 || end < 0) {
			return BankStub.answer("01", "No file in the form");
		}
		application.getJSONObject("documents").put(type, new JSONObject().put("size", end - start));
		return BankStub.answer("00", "Document uploaded").put("recordId", application.getInt("recordId")).put("type", type).put("size", end - start);
	}

	private static JSONObject documentType(String code) {
		JSONArray types = data().getJSONObject("lists").getJSONArray("documentTypes");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).getString("code").equals(code)) {
				return types.getJSONObject(i);
			}
		}
		return null;
	}

	/** Submits the BVN's latest application once its required documents are uploaded (the signature may be waived). */
	private static JSONObject submit(Map<String, String> q) {
		String bvn = q.getOrDefault("bvn", "");
		JSONObject application = null;
		JSONObject applications = data().getJSONObject("applications");
		for (String id : applications.keySet()) {
			JSONObject a = applications.getJSONObject(id);
			application = bvn.equals(a.optString("bvn")) && (application == null || a.getInt("recordId") > application.getInt("recordId")) ? a : application;
		}
		if (application == null) {
			return BankStub.answer("25", "No saved details for BVN " + bvn);
		}
		JSONArray types = data().getJSONObject("lists").getJSONArray("documentTypes");
		StringBuilder missing = new StringBuilder();
		for (int i = 0; i < types.length(); i++) {
			String code = types.getJSONObject(i).getString("code");
			boolean waived = code.equals("SIGNATURE") && "true".equalsIgnoreCase(q.get("ignoreSignature"));
			if (types.getJSONObject(i).getBoolean("required") && !waived && !application.getJSONObject("documents").has(code)) {
				missing.append(missing.length() == 0 ? "" : ",").append(code);
			}
		}
		if (missing.length() > 0) {
			return BankStub.answer("01", "Documents missing: " + missing);
		}
		application.put("status", "SUBMITTED");
		return BankStub.answer("00", "Documents submitted").put("recordId", application.getInt("recordId")).put("status", "SUBMITTED");
	}
}
