// Stand-in for the bank's account enquiry service on the service bus (SOAP AccountEnquiryOmniFlow):
// a customer's details by account number (from "accounts" and "customers") and a BVN holder's
// details (from "bvns"; the customer who carries the BVN, if any). Unknown -> not found.
package bankstub;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;
import com.unionbank.service.ClientDetails;
import com.unionbank.service.EnquiryService;

@WebService(endpointInterface = "com.unionbank.service.EnquiryService", serviceName = "EnquiryServiceOmniflowService",
		portName = "EnquiryServicePort", targetNamespace = "http://service.unionbank.com/")
public class EnquiryStub implements EnquiryService {

	public static void register(HttpServer server) {
		BankStub.publish(server, "/CentralOperations/AccountEnquiryOmniFlow", new EnquiryStub());
	}

	@Override
	public ClientDetails getCustomerDetailsWithAcctNumber(String accountNo) {
		ClientDetails details = new ClientDetails();
		JSONObject account = BankStub.DATA.getJSONObject("accounts").optJSONObject(String.valueOf(accountNo));
		if (account != null) {
			JSONObject customer = BankStub.DATA.getJSONObject("customers").getJSONObject(account.getString("customerId"));
			details.setCustid(account.getString("customerId"));
			details.setCustomerName(account.getString("name"));
			details.setDateOfBirth(customer.getString("dob"));
			details.setBranchName(account.getString("branch"));
			details.setCustPhone(customer.getString("mobile"));
		}
		return details;
	}

	@Override
	public List<ClientDetails> getCustomerDetailswithBvn(String bvn) {
		List<ClientDetails> found = new ArrayList<ClientDetails>();
		JSONObject holder = BankStub.DATA.getJSONObject("bvns").optJSONObject(String.valueOf(bvn));
		if (holder != null) {
			ClientDetails details = new ClientDetails();
			JSONObject customers = BankStub.DATA.getJSONObject("customers");
			for (String id : customers.keySet()) {
				if (bvn.equals(customers.getJSONObject(id).optString("bvn"))) {
					details.setCustid(id);
				}
			}
			details.setCustomerName((holder.getString("firstName") + " " + holder.optString("middleName") + " " + holder.getString("lastName")).replace("  ", " "));
			details.setDateOfBirth(holder.getString("dob"));
			details.setCustPhone(holder.getString("phone"));
			found.add(details);
		}
		return found;
	}
}
