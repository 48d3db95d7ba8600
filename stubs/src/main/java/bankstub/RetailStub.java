// Stand-in for the bank's retail channel controller, the SOAP service ServiceControllers: a
// cheque-book request issues the account's next cheque numbers (records "chequeBooks", account
// number -> books issued), a stop cheque stops cheques issued to the account ("stoppedCheques"), a
// debit-card request issues a new card with a default PIN to the account ("cards"). Accounts come
// from the shared "accounts" records.
package bankstub;

import javax.jws.WebService;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;
import com.unionbank.channel.retail.controller.CardServiceRequestData;
import com.unionbank.channel.retail.controller.ChequeData;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceRequestData;
import com.unionbank.channel.retail.controller.StopChequeRequestData;

@WebService(endpointInterface = "com.unionbank.channel.retail.controller.ServiceControllers", serviceName = "ServiceControllers",
		portName = "ServiceControllersPort", targetNamespace = "http://controller.retail.channel.unionbank.com/")
public class RetailStub implements ServiceControllers {

	public static void register(HttpServer server) {
		BankStub.publish(server, "/retail/ServiceControllers", new RetailStub());
	}

	@Override
	public synchronized ChequeData initiateChequeBookRequest(ChequeData data) {
		JSONObject account = BankStub.DATA.getJSONObject("accounts").optJSONObject(String.valueOf(data.getAccountNumber()));
		long leaves = number(data.getChequeRange()) * number(data.getBookletNo());
		if (account == null) {
			return answer(data, "25", "Account not found");
		} else if (!"ACTIVE".equals(account.optString("status"))) {
			return answer(data, "26", "Account is not active");
		} else if (leaves <= 0) {
			return answer(data, "12", "Invalid number of booklets or leaves");
		}
		JSONObject all = BankStub.DATA.getJSONObject("chequeBooks");
		JSONArray books = all.has(data.getAccountNumber()) ? all.getJSONArray(data.getAccountNumber()) : new JSONArray();
		long start = 1;
		for (int i = 0; i < books.length(); i++) {
			start = Math.max(start, books.getJSONObject(i).getLong("end") + 1);
		}
		all.put(data.getAccountNumber(), books.put(new JSONObject().put("start", start).put("end", start + leaves - 1).put("requestId", data.getSercieRequestId())));
		data.setStartRange(String.format("%08d", start));
		data.setEndRange(String.format("%08d", start + leaves - 1));
		return answer(data, "00", "Cheque book request placed");
	}

	@Override
	public synchronized StopChequeRequestData initiateStopCheque(StopChequeRequestData data) {
		long start = number(data.getStartChequeNumber());
		long end = number(data.getEndChequeNumber());
		if (!BankStub.DATA.getJSONObject("accounts").has(String.valueOf(data.getAccountNumber()))) {
			return answer(data, "25", "Account not found");
		} else if (start <= 0 || end < start) {
			return answer(data, "12", "Invalid cheque numbers");
		} else if (!issued(data.getAccountNumber(), start, end)) {
			return answer(data, "27", "Cheques not issued to this account");
		}
		BankStub.DATA.getJSONArray("stoppedCheques").put(new JSONObject().put("accountNumber", data.getAccountNumber()).put("start", start)
				.put("end", end).put("stopPayType", data.getStopPayType()).put("reason", data.getReasonInfo()).put("effectiveDate", data.getEffectiveDate()));
		return answer(data, "00", "Cheque(s) " + start + " to " + end + " stopped");
	}

	@Override
	public synchronized CardServiceRequestData initiateCardRequest(CardServiceRequestData data) {
		JSONObject account = BankStub.DATA.getJSONObject("accounts").optJSONObject(String.valueOf(data.getAccountNo()));
		if (account == null) {
			return answer(data, "25", "Account not found");
		} else if (!"ACTIVE".equals(account.optString("status"))) {
			return answer(data, "26", "Account is not active");
		}
		JSONObject cards = BankStub.DATA.getJSONObject("cards");
		String pan = BankStub.newKey(cards, "539983%010d", 0);
		cards.put(pan, new JSONObject().put("accountNumber", data.getAccountNo()).put("defaultPin", String.format("%04d", (int) (Math.random() * 10000)))
				.put("cardType", data.getCardType()).put("cardSubType", data.getCardSubType()).put("pickupBranch", data.getPickupBranch()).put("status", "REQUESTED"));
		data.setCardPan(pan);
		return answer(data, "00", "Card request placed");
	}

	/** Whether the cheques start..end lie in one book issued to the account. */
	static boolean issued(String account, long start, long end) {
		JSONArray books = BankStub.DATA.getJSONObject("chequeBooks").optJSONArray(account);
		for (int i = 0; books != null && i < books.length(); i++) {
			if (start >= books.getJSONObject(i).getLong("start") && end <= books.getJSONObject(i).getLong("end")) {
				return true;
			}
		}
		return false;
	}

	/** Whether the cheque is stopped on the account. */
	static boolean stopped(String account, long cheque) {
		JSONArray stops = BankStub.DATA.getJSONArray("stoppedCheques");
		for (int i = 0; i < stops.length(); i++) {
			JSONObject stop = stops.getJSONObject(i);
			if (account.equals(stop.getString("accountNumber")) && cheque >= stop.getLong("start") && cheque <= stop.getLong("end")) {
				return true;
			}
		}
		return false;
	}

	/** The number in the text, or -1 when it is none. */
	static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static <T extends ServiceRequestData> T answer(T data, String code, String message) {
		data.setResponseCode(code);
		data.setResponseMessage(message);
		data.setSercieRequestId(data.getSercieRequestId() == 0 ? System.nanoTime() : data.getSercieRequestId());
		return data;
	}
}
