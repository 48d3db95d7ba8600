/*
 * Forwards a channel's cheque-book request to the bank's retail controller through its web-service
 * port, then records the request, the bank's answer and the issued cheque range before replying.
 * The bankdata fields are copied onto a ChequeData and sent by initiateChequeBookRequest. The raw
 * request and the response then go to ChequeBookRequestDao, and the reply turns the bank's "0"
 * into "00".
 */
package com.dorvenex.unionbank.chequebookservice;

import com.dorvenex.unionbank.chequebook.service.dao.ChequeBookRequestDao;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.unionbank.channel.retail.controller.ChequeData;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;

import java.net.URL;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Places a cheque book request at the bank's retail controller and records it, with the bank's
 * answer and the cheque numbers issued, in CHEQUE_BOOK_REQUEST_TBL.
 */
public class ChequeBookRequestService implements Constants {

	private static Logger log = Logger.getLogger(ChequeBookRequestService.class);
	/**
	 * Read once when the class loads and shared by every call; the controller's address comes from
	 * its service.servicecontroller.url entry.
	 */
	public static Map<String, String> map = PropertyReader.read();

	public static JSONObject requestChequeBook(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		// This default is the answer whenever anything in the try fails, such as a missing
		// requestbody.bankdata, an absent or malformed URL, or a failed controller call.
		jresponse.put("respcode", "88");
		jresponse.put("respdesc", "Problem in Service");
		try {
			String userid = RequestManager.getReqHeaderValue(jrequest, "userid");
			String channel = RequestManager.getReqHeaderValue(jrequest, "channel");
			ChequeData chequeData = new ChequeData();
			chequeData.setAccountNumber(RequestManager.getReqBodyValue(jrequest, "bankdata", "accountNumber"));
			chequeData.setAddress(RequestManager.getReqBodyValue(jrequest, "bankdata", "address"));
			chequeData.setBenName(RequestManager.getReqBodyValue(jrequest, "bankdata", "benName"));
			chequeData.setBookletNo(RequestManager.getReqBodyValue(jrequest, "bankdata", "bookletno"));
			chequeData.setBranch(RequestManager.getReqBodyValue(jrequest, "bankdata", "branch"));
			chequeData.setChequeRange(RequestManager.getReqBodyValue(jrequest, "bankdata", "chequeRange"));
			chequeData.setDeliveryOption(RequestManager.getReqBodyValue(jrequest, "bankdata", "deliveryOption"));
			// The request id is the clock's milliseconds at this moment.
			chequeData.setSercieRequestId(System.currentTimeMillis());

			// A new port is built on every call from the configured URL.
			ServiceControllers port = new ServiceControllers_Service(new URL(map.get("service.servicecontroller.url"))).getServiceControllersPort();
			log.info(userid + " Before call requestChequeBook");
			ChequeData response = port.initiateChequeBookRequest(chequeData);
			String respcode = response.getResponseCode();
			log.info(userid + " After call requestChequeBook " + respcode + " " + response.getResponseMessage());

			// This runs before the reply is built, so a failure while writing the row still
			// returns 88 even though the bank has already acted. chequeAction and chequeNo are
			// read straight from the request and go only to the row, never to the bank.
			ChequeBookRequestDao.chequeBookRequest(chequeData.getAccountNumber(), chequeData.getAddress(), chequeData.getBenName(),
					chequeData.getBookletNo(), RequestManager.getReqBodyValue(jrequest, "bankdata", "chequeAction"),
					RequestManager.getReqBodyValue(jrequest, "bankdata", "chequeNo"), userid, chequeData.getChequeRange(),
					response.getEndRange(), chequeData.getDeliveryOption(), chequeData.getBranch(), channel, jrequest, response,
					response.getStartRange(), respcode, response.getResponseMessage());

			// The bank's "0" becomes "00", and any other code passes through unchanged, so "05"
			// stays "05".
			jresponse.put("respcode", "0".equals(respcode) ? "00" : respcode);
			jresponse.put("respdesc", response.getResponseMessage());
			// The cheque range is added only on success.
			if ("00".equals(jresponse.getString("respcode"))) {
				jresponse.put("startRange", response.getStartRange()).put("endRange", response.getEndRange());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
}
