package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.wallet.wrapper.ExternalServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWalletServiceCaller {
	public static JSONObject route(JSONObject request) {
		JSONObject response = new JSONObject();
		try {
			String requestType = request.getString("reqtype");
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
			switch (requestType) {

			case "AGENTBALENQ": // AGENT BALANCE ENQUIRY
				response = new ExternalServiceImpl().Balance(request);
				break;

			case "AGENTCOMM": // AGENT COMMISSION
				response = new ExternalServiceImpl().Commission(request);
				break;

			case "AGENTCASHWITH": // AGENT CASH WITHDRAWAL
				response = new ExternalServiceImpl().cashWithdrawal(request);
				break;

			case "AGENTCASHWITH_INI": // AGENT CASH WITHDRAWAL INITIATION

				response = new ExternalServiceImpl().cashWithdrawalInitiation(request);
				break;

			case "AGENTCASHDEP": // AGENT CASH DEPOSIT
				response = new AgentCashDepositNewService().agentCashDeposit(request);
				break;

			case "AGENTCASHDEP_INI": // AGENT CASH DEPOSIT INITIATION
				response = new ExternalServiceImpl().cashDepositInitiation(request);
				break;

			case "DESIREPIN": // DESIRE PIN CHANGE
				response = new ExternalServiceImpl().PinChange(request);
				break;

			case "WALPAYBILLAGN": // AGENT WALLET PAY A BILL
				response = new ExternalServiceImpl().paybill(request);
				break;

			case "WALAGNOTBANK": // AGENT FUND TRANSFER CROSS OVER BANK
				response = new ExternalServiceImpl().Fundtransferother(request);
				break;

			case "WALAGNTOOWNBANK": // AGENT FUND TRANSFER IN SAME BANK
				response = new ExternalServiceImpl().fundtransferown(request);
				break;

			case "AGENTLMTCHECK": // AGENT LIMIT CHECK
				response = AgentLimitFeeCheckService.limitCheck(request);
				break;

			case "AGENTFEECHECK": // AGENT FEE CHECK
				response = AgentLimitFeeCheckService.feeCheck(request);
				break;

			case "AGNWALACOPEN": // AGENT ACCOUNT OPEN
				response = new ExternalServiceImpl().accountOpening(request);
				break;

			case "AGENTFUND": // AGENTFUND FROM BANK ACCOUNT TO AGENT'S WALLET
								// ACCOUNT
				response = new ExternalServiceImpl().agentFund(request);
				break;

			case "AGENTSTMT": // AGENT MINI STATEMENT
				response = new ExternalServiceImpl().MiniStatement(request);
				break;

			case "AGENTFULLSTMT": // AGENT FULL STATEMENT
				response = NonFinancialServices.fullstatement(request);

				break;

			case "CARDTRANS": // AGENT CARD CASH TRANSACTIONS
				response = AgentCardCashTransService.agentCashWithAndTrans(request);
				break;

			case "AGOWNCASHPULL": // AGENT CASH PULL FROM AGENT OWN CUSTOMER
									// ACCOUNT
				response = new ExternalServiceImpl().agentownwalletpull(request);
				break;

			case "AGOWNCASHPUSH": // AGENT CASH PUSH TO AGENT OWN CUSTOMER ACCOUNT
				response = new ExternalServiceImpl().agentownwalletpush(request);
				break;

			default:
				response.put("respcode", "88");
				response.put("respdesc", "UNKNOWN SERVICE REQUEST");
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
		}

		return response;
	}
}
