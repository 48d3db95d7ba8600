/*
 * Reverses a successful core posting: it loads the logged request for a payment reference, builds
 * the mirror-image batch, sends it to the bank's middleware SOAP service, and logs the outcome.
 * processTransReversal reads the row through SuccessTransCoreReversalDao and reverses its
 * "jrequest" with BuildReversalRequest. It then hands the result to agentWalletRevPostings, which
 * calls onlineGefuCbaPosting and writes a row through AgentPostingPollerDao. The property map,
 * read once when the class loads, supplies the endpoint to both the SOAP client and the default
 * Authenticator.
 */
package com.dorvenex.unionbank.core.successreversal.services.core;

import com.dorvenex.unionbank.services.core.DesEncryptor;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.services.core.Security;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.unionbank.nip.outflow.webservice.GefuTransactionsRequestData;
import com.unionbank.nip.outflow.webservice.GefuTransactionsResponseData;
import com.unionbank.nip.outflow.webservice.UBNMiddleWareWebService;
import com.unionbank.nip.outflow.webservice.UBNMiddleWareWebServicePortBindingQSService;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CoreSuccessTranReversalsService {
	
	public static String FUND_POSTING_URL = "service.fundposting.url";
	private static Logger log = Logger.getLogger(CoreSuccessTranReversalsService.class);
	/**
	 * Filled by PropertyReader.read when the class loads; FUND_POSTING_URL is a key into it, not
	 * an address.
	 */
	public static Map<String, String> map = null;
	
	static {
		map = PropertyReader.read();
		// Authenticator.setDefault installs this for the whole JVM, so it answers HTTP auth
		// challenges for every connection in the process. It returns null, giving no credentials,
		// to proxy challenges and to any host whose authority differs from the configured
		// endpoint's.
		Authenticator auth = new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				// Only the bank's fund posting service, at its configured address, gets its credentials.
				URL asked = getRequestingURL();
				if (asked == null || getRequestorType() != RequestorType.SERVER
						|| !URI.create(map.get(FUND_POSTING_URL)).getAuthority().equalsIgnoreCase(asked.getAuthority())) {
					return null;
				}
				return new PasswordAuthentication(
						new DesEncryptor().decrypt(Security.getBean().getServiceUserName()),
						new DesEncryptor().decrypt(Security.getBean().getServicePassword()).toCharArray());
			}
		};
		Authenticator.setDefault(auth);
	}
	
	public static void main(String[] args) {
		processTransReversal("115737230014");
		
	}

	/**
	 * With no logged success row, fetchData returns an empty object, getString("jrequest") throws,
	 * and the result is respcode "99".
	 */
	public static JSONObject processTransReversal(String paymentRefNo) {
		JSONObject reqObj = null;
		JSONObject responseObj = new JSONObject();
		try{
			
			reqObj = SuccessTransCoreReversalDao.fetchData(paymentRefNo);
			System.out.println("payment refrence numbner |"+paymentRefNo+"|reqObj|"+reqObj);
			JSONObject bankrequest = new JSONObject(reqObj.getString("jrequest"));
			System.out.println("BANKREQUEST :: "+bankrequest);
			//build bank request for cereate same amount and creditdebit indicator reverse
			bankrequest = BuildReversalRequest.buildRevRequest(bankrequest);
			System.out.println("REVERSAL BANKREQUEST :: "+bankrequest);
			System.out.println("payment refrence numbner |"+paymentRefNo+"| changed to reversal bankrequest|"+bankrequest);
			
			// The reversed batch is stored as a JSONObject. agentWalletRevPostings re-parses it
			// through String.valueOf, which also accepts the string form.
			reqObj.put("jrequest", bankrequest);
			responseObj=agentWalletRevPostings(reqObj);
			System.out.println("payment refrence numbner |"+paymentRefNo+"|resppnseObj|"+responseObj);
		
		}catch(Exception e){
			e.printStackTrace();
			responseObj.put("respcode", "99");
			responseObj.put("respdesc", "INTERNAL ERROR");
		}
		return responseObj;
	}
	
	

	/**
	 * A null response code from the service gives "78", "00" gives success, and any other code and
	 * message pass through. An exception before a response arrives leaves "77" and "Problem in
	 * Service". The finally block logs every attempt under "R" plus the original reference, or
	 * under "-" if the request fields could not be read.
	 */
	public static JSONObject agentWalletRevPostings(JSONObject request) {
		JSONObject responseJson = new JSONObject();
		JSONObject bankReq = new JSONObject();
		String respcode = "77";
		String respMsg = "Problem in Service";
		String revreqpaymentrefno ="-";
		String username ="";
		String amt ="";
		String reqType ="";
		
		try {
			UBNMiddleWareWebServicePortBindingQSService service = new UBNMiddleWareWebServicePortBindingQSService(new URL(map.get(FUND_POSTING_URL)),
					new QName("http://webservice.outflow.nip.unionbank.com/", "UBNMiddleWareWebServicePortBindingQSService"));
			UBNMiddleWareWebService port = service.getUBNMiddleWareWebServicePortBindingQSPort();
			System.out.println("Fund Url :: " + map.get(FUND_POSTING_URL));
			
			GefuTransactionsRequestData data = new GefuTransactionsRequestData();
			log.debug("REQUEST1 " + request);
			
			username  = request.getString("user_id");
			amt  = request.getString("txn_amt");
			String reqpaymentrefno  = request.getString("txn_ref_no");
			//reverse uniqueness
			revreqpaymentrefno ="R"+reqpaymentrefno;
			
			// The "REV_" prefix marks the logged TRANS_TYPE as a reversal, so a stored type "X" is
			// logged as "REV_X".
			reqType =  "REV_"+request.getString("type");
			bankReq =new JSONObject(String.valueOf(request.get("jrequest")));
			
			System.out.println("username|"+username+"|amt|"+amt+"|reqpaymentrefno|"+revreqpaymentrefno+"|reqType|"+reqType+"|bankReq"+bankReq);
			
			
			GefuTransactionsResponseData response = new GefuTransactionsResponseData();
			System.out.println("username ["+username+"] amt["+amt+"]");
			
			log.debug("Paybill [" + reqType + "] REQUEST2 " + request);
			// Copies the reversed JSON batch into the generated request type. The port still needs
			// authenticateCall before the posting call.
			data = (GefuTransactionsRequestData) new ObjectCreatorImpl().saveServiceObject(bankReq, data);

			authenticateCall(port, FUND_POSTING_URL);
			response = port.onlineGefuCbaPosting(data, "messageHash");

			if (response.getResponseCode() == null) {
				respcode = "78";
				respMsg = "Service Not Working";
				responseJson.put("respcode", "78");
				responseJson.put("respdesc", "Service Not Working");

			} 
			else if("00".equals(response.getResponseCode())){
				respcode = "00";
				respMsg = "SUCCESS";
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "SUCCESS");

			}else {
				respcode = response.getResponseCode();
				respMsg = response.getResponseMessage();
				responseJson = new JSONObject();
				responseJson.put("respcode", respcode);
				responseJson.put("respdesc", respMsg);
				}
			System.out.println("Userid|"+username+"| Core paybill Postings Response - responseJson ["+responseJson.toString()+"]");
			
		} catch (Exception e) {

			e.printStackTrace();
			responseJson.put("respcode", respcode).put("respdesc", respMsg);
		}
		finally{
			//insert postings transaction in in table........
			AgentPostingPollerDao.postingsInsert(bankReq, responseJson, respcode, respMsg, revreqpaymentrefno, username, amt, reqType);
			
		}
		return responseJson;
	}
	
	/**
	 * Points the port at the configured endpoint and attaches decrypted service credentials and a
	 * "Timeout" header of "10000" to its request context. It must run before the call on each new
	 * port, since the request context belongs to that port.
	 */
	public static void authenticateCall(Object port, String urlKey) {
		Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
		requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, map.get(urlKey));
		requestContext.put(BindingProvider.USERNAME_PROPERTY,
				new DesEncryptor().decrypt(Security.getBean().getServiceUserName()));
		requestContext.put(BindingProvider.PASSWORD_PROPERTY,
				new DesEncryptor().decrypt(Security.getBean().getServicePassword()));
		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		headers.put("Timeout", Collections.singletonList("10000"));

		requestContext.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
	}
	
	
}
