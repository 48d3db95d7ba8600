package com.dorvenex.wallet.txn;

import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The wallet legs of agent transactions left unsettled, each one TRANSAC on the wallet core: the
 * agent's float credit of a top-up whose core debit went through (doAgentRefund), the reversal of
 * a wallet transaction (doReversal) and the wallet post of an approved POS card transaction
 * (doCardPost). Each answers the wallet core's reply (respcode, respdesc), or "03" when the
 * transaction named is not there.
 */
public class SettelmentProcessor {

	private static Logger logger = Logger.getLogger(SettelmentProcessor.class);

	/** The card transaction as the POS switch approved it (the same codes as the settlement's queries). */
	private static final String CARD_TXN_QUERY = "select USER_ID, AMOUNT, BANKRRN, TERMINALNUMBER, PAN from TBL_TRANLOG_ALL where INTERNALID=? and BANKRESPONSECODE in('00','91','09')";
	private static final String WALLET_TXN_QUERY = "select USER_ID, CHANNEL, EXT_TXN_REF_NO from WALLET_FIN_TXN where TXN_REF_NO=? and SERVICECODE=?";

	/**
	 * Credits the agent's float (wallet) from the pool with txnamount under the top-up's wallet
	 * reference txnrefno; exttxnrefno is the core debit's reference, coreacctno the account it
	 * debited (absent when unknown).
	 */
	public static JSONObject doAgentRefund(JSONObject request) {
		String userid = request.getString("userid");
		String coreacctno = request.optString("coreacctno", "-");
		JSONObject jbody = new JSONObject();
		jbody.put("txnrefno", request.getString("txnrefno"));
		jbody.put("dracctype", "S");
		jbody.put("craccount", AgentDao.getagentaccount(userid));
		jbody.put("cracctype", "W");
		jbody.put("txnamount", request.getString("txnamount"));
		jbody.put("txntype", "A");
		jbody.put("servicecode", "AGENTFUND");
		jbody.put("exttxnrefno", request.getString("exttxnrefno"));
		jbody.put("narration", "CDP:USA/Float " + coreacctno + " to " + jbody.getString("craccount"));
		jbody.put("extrainfo", new JSONObject().put("coreacctno", coreacctno));
		return transac(userid, request.optString("channel"), jbody);
	}

	/**
	 * Reverses the wallet transaction txnrefno of the service servicecode: its amount goes back
	 * between its two accounts under the reference "R" + txnrefno.
	 */
	public static JSONObject doReversal(JSONObject request) {
		String txnrefno = request.getString("txnrefno");
		JSONObject original = row(WALLET_TXN_QUERY, txnrefno, request.getString("servicecode"));
		if (original == null) {
			return new JSONObject().put("respcode", "03").put("respdesc", "Transaction does not exists");
		}
		JSONObject jbody = new JSONObject();
		jbody.put("txnrefno", "R" + txnrefno);
		jbody.put("txntype", "A");
		jbody.put("servicecode", request.getString("servicecode"));
		jbody.put("exttxnrefno", original.optString("EXT_TXN_REF_NO"));
		jbody.put("narration", "REV " + request.getString("servicecode") + " " + txnrefno);
		jbody.put("reversal", "Y");
		jbody.put("origintxnrefno", txnrefno);
		return transac(original.optString("USER_ID"), original.optString("CHANNEL"), jbody);
	}

	/**
	 * Posts to the wallet the POS card transaction txnrefno (the switch's INTERNALID) that the bank
	 * approved: its amount goes from the pool to the float of the agent whose terminal took it.
	 */
	public static JSONObject doCardPost(JSONObject request) {
		String txnrefno = request.getString("txnrefno");
		JSONObject card = row(CARD_TXN_QUERY, txnrefno);
		if (card == null) {
			return new JSONObject().put("respcode", "03").put("respdesc", "Transaction does not exists");
		}
		JSONObject jbody = new JSONObject();
		jbody.put("txnrefno", txnrefno);
		jbody.put("dracctype", "S");
		jbody.put("craccount", AgentDao.getagentaccount(card.optString("USER_ID")));
		jbody.put("cracctype", "W");
		jbody.put("txnamount", card.getString("AMOUNT"));
		jbody.put("txntype", "A");
		jbody.put("servicecode", request.getString("servicecode"));
		jbody.put("exttxnrefno", card.optString("BANKRRN"));
		jbody.put("narration", request.getString("servicecode") + " " + card.optString("PAN") + " " + card.optString("TERMINALNUMBER"));
		return transac(card.optString("USER_ID"), "POS", jbody);
	}

	/** One TRANSAC on the wallet core: the header for the user and channel, jbody with the currency, exact code and nano time. */
	public static JSONObject transac(String userid, String channel, JSONObject jbody) {
		JSONObject jheader = new JSONObject();
		jheader.put("userid", userid);
		jheader.put("flowid", String.valueOf(System.currentTimeMillis()));
		jheader.put("channel", channel);
		jheader.put("requesttype", "TRANSAC");
		jheader.put("nanotime", "" + System.nanoTime());
		jbody.put("curreny", "NAIRA");
		jbody.put("txnexactcode", "000001");
		jbody.put("txnnano", System.nanoTime() + "");
		JSONObject jrequest = new JSONObject().put("jheader", jheader).put("jbody", jbody);
		System.out.println("userid [" + userid + "] jrequest [" + jrequest + "]");
		JSONObject jresponse = new ServiceWrapper().caller(jrequest);
		logger.info("userid [" + userid + "] response " + jresponse);
		return jresponse;
	}

	/** The first row of the query as column name -> text, or null when there is none. */
	private static JSONObject row(String query, String... values) {
		try {
			return CommonUtil.fetchRow(query, values);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
