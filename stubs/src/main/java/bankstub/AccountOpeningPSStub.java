// Stand-in for the service bus's account-opening proxy (SOAP AccountOpeningOmniflowPS): updating a
// customer's BVN changes it on the "customers" record; booking a term deposit debits the funding
// account ("accounts") and records the deposit with a reference under "termDeposits". The same
// service stands in for the bank's AccountOpenService of new customers (QS below, Basic credentials
// of "serviceUsers"): a new customer is added to "customers", a new account (balance 0) to "accounts".
package bankstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.json.JSONObject;

import com.dalrevex.gateway.AccountOpenService;
import com.dalrevex.gateway.AccountOpeningWithIDRequest;
import com.dalrevex.gateway.AccountOpeningWithIDResponse;
import com.dalrevex.gateway.CreateCustomerRequest;
import com.dalrevex.gateway.CreateCustomerResponse;
import com.dalrevex.gateway.TdBookingCreation;
import com.dalrevex.gateway.TdBookingResponse;
import com.dalrevex.gateway.UpdateBVNRequest;
import com.dalrevex.gateway.UpdateBVNResponse;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

@WebService(endpointInterface = "com.dalrevex.gateway.AccountOpenService", serviceName = "AccountOpenServiceService",
		portName = "AccountOpenServicePort", targetNamespace = "http://gateway.dalrevex.com/")
public class AccountOpeningPSStub implements AccountOpenService {

	public static void register(HttpServer server) {
		BankStub.publish(server, "/UBN/AccountOpeningService/Proxy_Services/AccountOpeningOmniflowPS", new AccountOpeningPSStub());
		HttpContext qs = server.createContext("/UBN/AccountOpenService/AccountOpenServicePortBindingQSService");
		qs.setAuthenticator(new BasicAuthenticator("AccountOpenService") {
			@Override
			public boolean checkCredentials(String username, String password) {
				return password.equals(BankStub.DATA.getJSONObject("serviceUsers").optString(username, null));
			}
		});
		Endpoint.create(new QS()).publish(qs);
	}

	/** The same service under the bank's names (AccountOpenServicePortBindingQSService). */
	@WebService(endpointInterface = "com.dalrevex.gateway.AccountOpenService", serviceName = "AccountOpenServicePortBindingQSService",
			portName = "AccountOpenServicePortBindingQSPort", targetNamespace = "http://gateway.dalrevex.com/")
	public static class QS extends AccountOpeningPSStub {
	}

	@Override
	public synchronized CreateCustomerResponse createCustomerID(CreateCustomerRequest request) {
		CreateCustomerResponse response = new CreateCustomerResponse();
		String dob;
		try {
			dob = LocalDate.parse(request.getDateOfBirth(), DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).toString();
		} catch (RuntimeException e) {
			dob = null;
		}
		if (dob == null || request.getFirstName() == null || request.getFirstName().isEmpty() || request.getLastName() == null || request.getLastName().isEmpty()) {
			response.setResponseCode("1");
			response.setResponseMessage("Invalid customer details: names and date of birth (dd-MMM-yyyy) are required");
			return response;
		}
		JSONObject customers = BankStub.DATA.getJSONObject("customers");
		String id = BankStub.newKey(customers, "C%d", 9000);
		String mobile = String.valueOf(request.getTelephone());
		customers.put(id, new JSONObject().put("firstName", request.getFirstName()).put("middleName", String.valueOf(request.getMiddleName()))
				.put("lastName", request.getLastName()).put("dob", dob).put("gender", String.valueOf(request.getGender()))
				.put("mobile", mobile.matches("0\\d{10}") ? "234" + mobile.substring(1) : mobile).put("email", String.valueOf(request.getEmail()))
				.put("bvn", "").put("address", String.valueOf(request.getAddress())));
		response.setCustomerID(id);
		response.setResponseCode("0");
		response.setResponseMessage("Customer created");
		return response;
	}

	@Override
	public synchronized AccountOpeningWithIDResponse openAccountWithExistingCustomerID(AccountOpeningWithIDRequest request) {
		AccountOpeningWithIDResponse response = new AccountOpeningWithIDResponse();
		response.setCustomerID(request.getCustID());
		if (!BankStub.DATA.getJSONObject("customers").has(String.valueOf(request.getCustID()))) {
			response.setResponseCode("1");
			response.setResponseMessage("Customer " + request.getCustID() + " not found");
			return response;
		}
		JSONObject accounts = BankStub.DATA.getJSONObject("accounts");
		String number = BankStub.newKey(accounts, "04%08d", 0);
		accounts.put(number, new JSONObject().put("customerId", request.getCustID()).put("name", String.valueOf(request.getTitle())).put("balance", 0.0)
				.put("currency", "NGN").put("branch", String.valueOf(request.getBranchCode())).put("product", String.valueOf(request.getProductCode()))
				.put("status", "ACTIVE").put("pnd", request.isPnd()));
		response.setAccountNumber(number);
		response.setResponseCode("00");
		response.setResponseMessage("Account opened");
		return response;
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
