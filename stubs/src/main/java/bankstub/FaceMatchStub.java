// Stand-in for the bank's face-match service: a photograph (Base64) against the photograph of the
// BVN ("photo" of the shared "bvns" record). It matches when both images are the same picture:
// the SHA-256 of their decoded bytes is equal. Calls need a token of LoansStub.
package bankstub;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class FaceMatchStub {

	public static void register(HttpServer server) {
		server.createContext("/facematch/compare", exchange -> {
			if (!LoansStub.authorised(exchange)) {
				BankStub.reply(exchange, 401, BankStub.answer("401", "Invalid or expired token"));
				return;
			}
			JSONObject request = new JSONObject(BankStub.body(exchange));
			JSONObject holder = BankStub.DATA.getJSONObject("bvns").optJSONObject(request.optString("bvn"));
			if (holder == null || !holder.has("photo")) {
				BankStub.reply(exchange, 200, BankStub.answer("25", "No photograph for the BVN"));
				return;
			}
			boolean match = Arrays.equals(sha256(holder.getString("photo")), sha256(request.optString("image")));
			BankStub.reply(exchange, 200, BankStub.answer(match ? "00" : "01", match ? "FACE MATCHED" : "Face does not match the BVN photograph")
					.put("reference", request.optString("reference")).put("match", match));
		});
	}

	private static byte[] sha256(String base64) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(Base64.getMimeDecoder().decode(base64));
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
