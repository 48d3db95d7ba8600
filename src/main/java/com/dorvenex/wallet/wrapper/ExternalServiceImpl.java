/*
 * Routes wallet agent requests, each a JSON object, to the matching agent service and returns that
 * service's JSON response. Most methods hand the request straight to a static service call. Cash
 * deposit and cash withdrawal each have an initiation step and a confirm step, and these four
 * wrappers print any exception and return an empty JSON object. Account opening builds its own
 * request from a header and a body, sends it through ServiceWrapper, and on response code "00"
 * sends an SMS carrying the new account number. The only state held is the logger.
 */
package com.dorvenex.wallet.wrapper;

import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentCashDepostService;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentFundtransOtherSer;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentFundtransService;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentPayBillService;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentTopupService;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletOwnTransctionsService;
import com.dorvenex.unionbank.wallet.agent.services.core.NonFinancialServices;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.agent.sms.util.BuildSmsRequest;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parent class has the same simple name in the impl package, so it must be written with its
 * fully qualified name.
 */
public class ExternalServiceImpl extends com.dorvenex.wallet.wrapper.impl.ExternalServiceImpl implements ExternalService, Constants{


	private static Logger log = Logger.getLogger(ExternalServiceImpl.class);


	@Override
	public JSONObject accountOpening(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		JSONObject response = new JSONObject();
		try{
			log.info("accountOpening request|"+request);

			// The account-open id is "WAC" plus the current milliseconds. It is sent as acopenid
			// and passed to the SMS, so two calls in the same millisecond get the same id.
			String actid="WAC"+System.currentTimeMillis();
			String channel = request.getString("channel");
			String custmobno =request.has("mobileno")?request.getString("mobileno"):"";
			String userid =request.getString("userid");
			String fname = request.has("fname")?request.getString("fname"):"";

			JSONObject jheader = new JSONObject();
			jheader.put("userid",userid);
			// flowid also comes from the milliseconds clock, and nanotime from System.nanoTime.
			jheader.put("flowid",""+System.currentTimeMillis());
			jheader.put("channel",channel);
			jheader.put("requesttype","WACOPEN");
			jheader.put("nanotime",""+System.nanoTime());

			JSONObject jbody = new JSONObject();

			// The mobile number goes through getMobNo before it is put in the body, so the body
			// and the SMS both use the converted value.
			custmobno = CustomerCommonUtil.getMobNo(custmobno);
			jbody.put("servicecode", "AGNWALACOPEN");
			jbody.put("fname", fname);
			jbody.put("mname", request.has("mname")?request.getString("mname"):"");  
			jbody.put("lname", request.has("lname")?request.getString("lname"):"");  
			jbody.put("gender", request.has("gender")?request.getString("gender"):"");  
			jbody.put("email", request.has("email")?request.getString("email"):"");
			jbody.put("dob", request.has("dob")?request.getString("dob"):"");
			jbody.put("address",  request.has("address")?request.getString("address"):"");
			jbody.put("mobileno",  custmobno);
			// These fields are always sent empty, and the category fields below are fixed values,
			// whatever the caller supplies.
			jbody.put("state", "");
			jbody.put("residential_lga", "");
			jbody.put("nationality","");
			jbody.put("mother_maiden_name", "");
			jbody.put("opencatg","SERVICE");
			jbody.put("catgvalue","AIRTEL");
			jbody.put("acopenid",actid);

			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println("Wallet Account Open Request|"+jrequest);
			response = new ServiceWrapper().caller(jrequest);
			// A response without respcode is treated as "01", so no SMS is sent. Only the exact
			// code "00" triggers the SMS.
			String actRespCode = response.has("respcode")?response.getString("respcode"):"01";
			if("00".equals(actRespCode)){
				System.out.println("sendoing sms actid|"+actid);
				// If the service gives no account number, the SMS is built with an empty string
				// for it.
				String accountno = response.has("accountno")?response.getString("accountno"):"";
				BuildSmsRequest.accountopen(custmobno, userid, actid, channel, fname,accountno);
			}

			System.out.println("Wallet Account Open Response|"+response);

		}catch(JSONException e){
			e.printStackTrace();

		}
		return response;

	}

	@Override
	public JSONObject agentFund(JSONObject jrequest) {
		return AgentTopupService.agenttopup(jrequest);


	}

	public JSONObject cashDepositInitiation(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try{
			System.out.println("Request in External Service Impl Request::"+request);
			// Initiation uses an instance of the service, while the confirm step in cashDeposit
			// calls a static method. Any exception leaves responseJSON as the empty object created
			// above.
			responseJSON = new AgentCashDepostService().agentCashDepositInitiation(request);
			System.out.println("Request in External Service Impl responseJSON::"+responseJSON);

		}catch(Exception e){
			e.printStackTrace();	
		}

		return responseJSON;
	}
	
	@Override
	public JSONObject cashDeposit(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try{
			System.out.println("Request in External Service Impl Request::"+request);
			responseJSON = AgentCashDepostService.agentCashDepositConfirm(request);
			System.out.println("Request in External Service Impl Response::"+responseJSON);

		}catch(Exception e){
			e.printStackTrace();	
		}
			return responseJSON;
	}

	public JSONObject cashWithdrawalInitiation(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try{
			System.out.println("Request in External Service Impl Request::"+request);
			// Follows the same pattern as deposit initiation. A failure here returns an empty
			// object and not null.
			responseJSON = new AgentCashWithdrwalService().agentCashWdlInitiation(request);
			System.out.println("Request in External Service Impl responseJSON::"+responseJSON);

		}catch(Exception e){
			e.printStackTrace();	
		}

		return responseJSON;
	}
	
	@Override
	public JSONObject cashWithdrawal(JSONObject jrequest) {
		JSONObject responseJSON = new JSONObject();
		try{
			System.out.println("Request in External Service Impl Request::"+jrequest);
			responseJSON = AgentCashWithdrwalService.agentCashWdlConfirm(jrequest);
			System.out.println("Request in External Service Impl Response::"+responseJSON);

		}catch(Exception e){
			e.printStackTrace();	
		}

		return responseJSON;
	}

	@Override
	public JSONObject fundtransferown(JSONObject request) {
		return AgentFundtransService.fundtransferown(request);


	}

	@Override
	public JSONObject Fundtransferother(JSONObject request) {
		return AgentFundtransOtherSer.Fundtransferother(request);
	}
	@Override
	public JSONObject paybill(JSONObject request) {
		return AgentPayBillService.paybillsForWallet(request);



	}

	@Override
	public JSONObject PinChange(JSONObject jrequest) {
		return NonFinancialServices.updateagentDesirePin(jrequest);
	}
	@Override
	public JSONObject Balance(JSONObject jrequest) {
		return NonFinancialServices.allBalanceInquiry(jrequest);
	}
	@Override
	public JSONObject MiniStatement(JSONObject jrequest) {
		return NonFinancialServices.ministatement(jrequest);
	}
	@Override
	public JSONObject TokenService(JSONObject jrequest) {
		// Always returns null, so callers must check for null before reading the result. LimitFee
		// below behaves the same way.
		return null;
	}
	@Override
	public JSONObject LimitFee(JSONObject jrequest) {
		return null;
	}
	@Override
	public JSONObject Commission(JSONObject jrequest) {
		return NonFinancialServices.agentcommision(jrequest);
	}
	
	@Override
	public JSONObject agentownwalletpull(JSONObject jrequest) {
		return AgentWalletOwnTransctionsService.agentownwalletpull(jrequest);
	}

	@Override
	public JSONObject agentownwalletpush(JSONObject jrequest) {
		return AgentWalletOwnTransctionsService.agentownwalletpush(jrequest);
	}

	
}
