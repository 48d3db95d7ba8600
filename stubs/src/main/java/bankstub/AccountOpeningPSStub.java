// Stand-in for the service bus's account-opening proxy (SOAP AccountOpeningOmniflowPS): updating a
// customer's BVN changes it on the "customers" record; booking a term deposit debits the funding
// account ("accounts") and records the deposit with a reference under "termDeposits".
package bankstub;

import javax.jws.WebService;

import org.json.JSONObject;

import com.dalrevex.gateway.AccountOpenService;
import com.dalrevex.gateway.TdBookingCreation;
import com.dalrevex.gateway.TdBookingResponse;
import com.dalrevex.gateway.UpdateBVNRequest;
import com.dalrevex.gateway.UpdateBVNResponse;
import com.sun.net.httpserver.HttpServer;

@WebService(endpointInterface = "com.dalrevex.gateway.AccountOpenService", serviceName = "AccountOpenServiceService",
		portName = "AccountOpenServicePort", targetNamespace = "http://gateway.dalrevex.com/")
public class AccountOpeningPSStub implements AccountOpenService {

	public static void register(HttpServer server) {
		BankStub.publish(server, "/UBN/AccountOpeningService/Proxy_Services/AccountOpeningOmniflowPS", new AccountOpeningPSStub());
	}

	@Override
	public synchronized UpdateBVNResponse updateBVNRecord(UpdateBVNRequest request) {
		UpdateBVNResponse response = new UpdateBVNResponse();
		JSONObject customer = BankStub.DATA.getJSONObject("customers").optJSONObject(String.valueOf(request.getCustid()));
		if (customer == null) {
			response.setResponsecode("1");
			response.setResponsemessage("Customer " + request.getCustid() + " not found");
		} else if (!BankStub.DATA.getJSONObject("bvns").has(String.valueOf(request.getBvnno()))) {
			response.setResponsecode("2");
			response.setResponsemessage("BVN " + request.getBvnno() + " not found");
		} else {
			customer.put("bvn", request.getBvnno());
			response.setResponsecode("0");
			response.setResponsemessage("BVN updated for customer " + request.getCustid());
		}
		return response;
	}

	@Override
	public synchronized TdBookingResponse bookCreateTD(TdBookingCreation booking) {
		TdBookingResponse response = new TdBookingResponse();
		JSONObject account = BankStub.DATA.getJSONObject("accounts").optJSONObject(String.valueOf(booking.getPDfltacc()));
		double amount = new JSONObject().put("amount", String.valueOf(booking.getPAmt())).optDouble("amount", -1);
		if (!BankStub.DATA.getJSONObject("customers").has(String.valueOf(booking.getPCpty()))) {
			response.setResponsecode("1");
			response.setResponsemessage("Customer " + booking.getPCpty() + " not found");
		} else if (account == null || !booking.getPCpty().equals(account.getString("customerId"))) {
			response.setResponsecode("2");
			response.setResponsemessage("Funding account " + booking.getPDfltacc() + " not found for the customer");
		} else if (amount <= 0) {
			response.setResponsecode("3");
			response.setResponsemessage("Invalid amount");
		} else if (account.getDouble("balance") < amount) {
			response.setResponsecode("51");
			response.setResponsemessage("Insufficient funds");
		} else {
			account.put("balance", account.getDouble("balance") - amount);
			response.setReference("TD" + System.nanoTime());
			BankStub.DATA.getJSONArray("termDeposits").put(new JSONObject(booking).put("reference", response.getReference()));
			response.setResponsecode("0");
			response.setResponsemessage("Term deposit booked");
		}
		return response;
	}
}
