// Stand-in for the bank's outside servers (core banking and service bus over SOAP, the REST
// services, the SMS gateway and the other outside parties), which cannot be had here. One
// listener on localhost:7777 (the address the code names); each service is one class of this
// package, registered below. Records live in memory, seeded from bank-data.json.
package bankstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.ws.Endpoint;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BankStub {

	public static final int PORT = 7777;

	/** The stand-in's records, by kind (customers, accounts, bvns, ...). */
	public static JSONObject DATA;

	private static HttpServer server;

	/** Starts the stand-in once in this JVM; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try (InputStream in = BankStub.class.getResourceAsStream("/bank-data.json")) {
			DATA = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		LoansStub.register(server);
		AccountOpenRestStub.register(server);
		CardStub.register(server);
		RetailStub.register(server);
		ChequeConfirmStub.register(server);
		EnquiryStub.register(server);
		AccountOpeningPSStub.register(server);
		CoreBankingStub.register(server);
		SmsStub.register(server);
		AirtelKycStub.register(server);
		BvnStub.register(server);
		PaystackStub.register(server);
		FundTransferStub.register(server);
		FaceMatchStub.register(server);
		ActDocStub.register(server);
		GefuStub.register(server);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Bank stand-in listening on localhost:" + PORT);
	}

	/**
	 * Publishes a JAX-WS implementation of one of the program's SOAP service interfaces at the path
	 * of this listener; its WSDL is served at path?wsdl.
	 */
	public static void publish(HttpServer server, String path, Object implementor) {
		Endpoint.create(implementor).publish(server.createContext(path));
	}

	/** The query string's parameters, decoded. */
	public static Map<String, String> query(HttpExchange exchange) {
		return form(exchange.getRequestURI().getRawQuery());
	}

	/** The parameters of a query string or form-encoded body, decoded. */
	public static Map<String, String> form(String raw) {
		Map<String, String> params = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	public static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void reply(HttpExchange exchange, int status, Object json) throws IOException {
		byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The first key of the format, numbered from start plus the records' count on, that the records do not hold yet. */
	public static String newKey(JSONObject records, String format, long start) {
		long n = start + records.length();
		while (records.has(String.format(format, n))) {
			n++;
		}
		return String.format(format, n);
	}

	public static JSONObject answer(String respcode, String respdesc) {
		return new JSONObject().put("respcode", respcode).put("respdesc", respdesc);
	}
}
