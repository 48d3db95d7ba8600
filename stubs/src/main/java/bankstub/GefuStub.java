// Stand-in for the bank's middleware GEFU posting service, the SOAP service UBNMiddleWareWebService
// (onlineGefuCbaPosting): a batch of debit ("D") and credit lines on the shared "accounts" (customer
// and GL accounts alike) is posted whole when its debits equal its credits and every account is
// known; otherwise nothing moves and the batch is refused.
package bankstub;

import java.math.BigDecimal;

import javax.jws.WebService;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;
import com.unionbank.nip.outflow.webservice.GefuTransactionsRequestData;
import com.unionbank.nip.outflow.webservice.GefuTransactionsResponseData;
import com.unionbank.nip.outflow.webservice.UBNMiddleWareWebService;

@WebService(endpointInterface = "com.unionbank.nip.outflow.webservice.UBNMiddleWareWebService", serviceName = "UBNMiddleWareWebServicePortBindingQSService",
		portName = "UBNMiddleWareWebServicePortBindingQSPort", targetNamespace = "http://webservice.outflow.nip.unionbank.com/")
public class GefuStub implements UBNMiddleWareWebService {

	public static void register(HttpServer server) {
		BankStub.publish(server, "/UBNMiddleWare/UBNMiddleWareWebServicePortBindingQSService", new GefuStub());
	}

	@Override
	public GefuTransactionsResponseData onlineGefuCbaPosting(GefuTransactionsRequestData data, String messageHash) {
		JSONObject answer = post(new JSONObject(data));
		GefuTransactionsResponseData response = new GefuTransactionsResponseData();
		response.setResponseCode(answer.getString("respcode"));
		response.setResponseMessage(answer.getString("respdesc"));
		return response;
	}

	/** Posts the batch (gefuBatchItemsDataList of debitCreditIndicator, amount, acccountNumber) to the accounts. */
	public static JSONObject post(JSONObject batch) {
		synchronized (BankStub.class) {
			JSONObject accounts = BankStub.DATA.getJSONObject("accounts");
			JSONArray items = batch.optJSONArray("gefuBatchItemsDataList");
			BigDecimal[] amounts = new BigDecimal[items == null ? 0 : items.length()];
			BigDecimal sum = BigDecimal.ZERO;
			for (int i = 0; i < amounts.length; i++) {
				JSONObject item = items.getJSONObject(i);
				if (!accounts.has(item.optString("acccountNumber"))) {
					return BankStub.answer("07", "Invalid Account " + item.optString("acccountNumber"));
				}
				try {
					amounts[i] = new BigDecimal(item.optString("amount"));
				} catch (NumberFormatException e) {
					return BankStub.answer("13", "Invalid Amount");
				}
				amounts[i] = "D".equals(item.optString("debitCreditIndicator")) ? amounts[i].negate() : amounts[i];
				sum = sum.add(amounts[i]);
			}
			if (amounts.length == 0 || sum.signum() != 0) {
				return BankStub.answer("12", "Debits and Credits Not Equal");
			}
			for (int i = 0; i < amounts.length; i++) {
				JSONObject acct = accounts.getJSONObject(items.getJSONObject(i).getString("acccountNumber"));
				acct.put("balance", acct.getDouble("balance") + amounts[i].doubleValue());
			}
			return BankStub.answer("00", "SUCCESS");
		}
	}
}
