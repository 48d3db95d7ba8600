package com.dorvenex.unionbank.start;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvenex.unionbank.restactopennew.core.service.util.DocumetUploadService;
import com.dorvenex.ubn.actopennew.actdoc.services.util.ActDocProcessFileData;
import com.dorvenex.unionbank.dcdefaultpinretrieval.core.service.call.PinRetiveServiceCall;
import com.dorvenex.unionbank.product.validate.InitialProductValidation;
import com.dorvenex.unionbank.chequebook.core.service.call.ChequeBookServiceCaller;
import com.dorvenex.unionbank.common.successreversal.services.core.SuccessTransReversalServiceCaller;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.ominiflow.service.OminiPSCaller;
import com.dorvenex.unionbank.restloans.core.service.call.LoansServiceCall;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletServiceCaller;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;
import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The program's start: one HTTP listener, one path for each part's router. A POST body is the
 * JSON request, the answer is the router's JSON.
 */
public class MiddlewareServer {

	static final Map<String, Function<JSONObject, Object>> ROUTES = new LinkedHashMap<>();

	static {
		ROUTES.put("/loans", LoansServiceCall::route);
		ROUTES.put("/restactopen", com.dorvenex.unionbank.restactopennew.core.service.call.AccountOpenNewServiceCall::route);
		// The upload's query values (recordId, type) and the document's content, in one JSON body.
		ROUTES.put("/restactopen/docupload", j -> DocumetUploadService.docupload(j.getString("document"), j));
		ROUTES.put("/pinretrieval", PinRetiveServiceCall::route);
		// An initial-product customer's bill payment is held to self-recharge first; what passes it, and every other request, to the limits.
		ROUTES.put("/validate", r -> {
			JSONObject self = "PAY_BILL".equals(r.getString("reqtype")) && InitialProductValidation.isInitialProduct(r.getString("userid"))
					? InitialProductValidation.isServiceAllowForIntPrd(r.getString("reqtype"), r) : null;
			return self != null && !"00".equals(self.optString("respcode")) ? self
					: InitialProductValidation.isServiceAllow(r.getString("reqtype"), r.getString("userid"), r.getString("amount"), r.getString("channel"));
		});
		ROUTES.put("/chequebook", ChequeBookServiceCaller::route);
		ROUTES.put("/ominiflow", OminiPSCaller::call);
		ROUTES.put("/wallet", CustomerWalletServiceCaller::route);
		ROUTES.put("/actopen", com.dorvenex.unionbank.actopennew.core.service.call.AccountOpenNewServiceCall::route);
		// A document of an account opening: the request's fields and the document's content (Base64), in one JSON body.
		ROUTES.put("/actopen/docupload", j -> ActDocProcessFileData.processFile(j, (String) j.remove("document")));
		ROUTES.put("/reversal", SuccessTransReversalServiceCaller::route);
		ROUTES.put("/settlement", WalletSettlementServiceCaller::route);
		ROUTES.put("/agent", AgentWalletServiceCaller::route);
	}

	/** Hands the request to the router of the path (/pos/<method>: PosServices' method); null when no router serves it. */
	public static String dispatch(String path, String body) {
		Function<JSONObject, Object> router = path.startsWith("/pos/") ? pos(path.substring(5)) : ROUTES.get(path);
		return router == null ? null : String.valueOf(router.apply(new JSONObject(body)));
	}

	/**
	 * The POS terminal's router for a PosServices method: the JSON onto the bean the method takes, its
	 * ResponseDTO back as JSON; null when PosServices has no such method.
	 */
	static Function<JSONObject, Object> pos(String method) {
		for (Method m : PosServices.class.getMethods()) {
			if (m.getName().equals(method)) {
				return request -> {
					try {
						Object bean = m.getParameterTypes()[0].getDeclaredConstructor().newInstance();
						new ObjectCreatorImpl().saveObject(request, bean);
						return new ObjectCreatorImpl().getJsonObject(m.invoke(null, bean));
					} catch (Exception e) {
						throw new JSONException(e);
					}
				};
			}
		}
		return null;
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", MiddlewareServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try (InputStream in = exchange.getRequestBody()) {
			answer = dispatch(exchange.getRequestURI().getPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (answer == null) {
				status = 404;
				answer = "{\"respdesc\":\"NO SUCH PATH\"}";
			}
		} catch (JSONException e) {
			status = 400;
			answer = new JSONObject().put("respdesc", "BAD JSON: " + e.getMessage()).toString();
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			answer = new JSONObject().put("respdesc", "INTERNAL ERROR: " + e).toString();
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException, SQLException {
		ConnectionHelper.closeConnection(ConnectionHelper.getConnection());
		int port = Integer.parseInt(ResourceBundle.getBundle("configs/app").getString("server.port"));
		start(port);
		System.out.println("Listening on port " + port + ", paths " + ROUTES.keySet());
	}
}
