package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.AgentQueyConstants;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/** The agent's enquiries at the wallet core (balances, statements), its commission and its PIN. */
public class NonFinancialServices implements AgentQueyConstants {

	/** The agent's wallet accounts with their balances (jbody.balances[].accno/balance). */
	public static JSONObject allBalanceInquiry(JSONObject request) {
		return new ServiceWrapper().caller(walletRequest(request, request.getString("userid"), "WALBAL", "ALLBALENQ"));
	}

	/** The last five postings on the agent's wallet (jbody.statement[]). */
	public static JSONObject ministatement(JSONObject request) {
		return new ServiceWrapper().caller(walletRequest(request, AgentDao.getagentaccount(request.getString("userid")), "STMT", "L5STMT"));
	}

	/** Every posting on the agent's wallet (jbody.statement[]). */
	public static JSONObject fullstatement(JSONObject request) {
		return new ServiceWrapper().caller(walletRequest(request, AgentDao.getagentaccount(request.getString("userid")), "STMT", "FULLSTMT"));
	}

	/** The agent's commission on cash deposits from fromdate to todate (ddmmyyyy; today when absent). */
	public static JSONObject agentcommision(JSONObject request) {
		String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
		String fromdate = request.optString("fromdate", today);
		String todate = request.optString("todate", today);
		BigDecimal commission = BigDecimal.ZERO;
		for (String cevacom : MobileBankingDao.queryColumn(CASHDEP_COMM_QUERY, request.getString("userid"), fromdate, todate)) {
			commission = commission.add(new BigDecimal(cevacom));
		}
		return new JSONObject().put("respcode", "00").put("respdesc", "SUCCESS").put("fromdate", fromdate).put("todate", todate)
				.put("commission", commission.toPlainString());
	}

	/** The agent's new PIN (newpin) in place of its PIN (pin); both as b64 sha256. */
	public static JSONObject updateagentDesirePin(JSONObject request) {
		String userid = request.getString("userid");
		if (!AgentDao.isAgentPin(userid, request.getString("pin"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", "Invalid pin");
		}
		int count = MobileBankingDao.update(UPDATE_PIN_QUERY, request.getString("newpin"), CustomerCommonUtil.getMobNo(userid));
		return new JSONObject().put("respcode", count == 1 ? "00" : "02").put("respdesc", count == 1 ? "SUCCESS" : "Pin Change Failed");
	}

	private static JSONObject walletRequest(JSONObject request, String userid, String requesttype, String servicecode) {
		JSONObject jheader = new JSONObject().put("userid", userid).put("flowid", String.valueOf(System.currentTimeMillis()))
				.put("channel", request.getString("channel")).put("requesttype", requesttype).put("reqid", String.valueOf(System.nanoTime()));
		return new JSONObject().put("jheader", jheader).put("jbody", new JSONObject().put("servicecode", servicecode));
	}
}
