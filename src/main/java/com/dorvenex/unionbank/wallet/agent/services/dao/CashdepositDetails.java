package com.dorvenex.unionbank.wallet.agent.services.dao;

import com.dorvenex.ubn.dao.MobileBankingDao;

import java.util.List;

import org.json.JSONObject;

/**
 * The agents' prepared cash transactions (WALLET_CASH_DEPOSIT_DET), kept by their reference
 * until they are confirmed: the whole record, and its fee and commission split by column (the
 * commission, CEVACOM, counts once the transaction is confirmed).
 */
public class CashdepositDetails {

	public static JSONObject inserdepostDet(JSONObject record) {
		int count = MobileBankingDao.update("INSERT INTO WALLET_CASH_DEPOSIT_DET (ID, USERID, TXN_DATE, SERVICECODE, TXNREFNO, CUSTMOBNO, "
				+ "TXNAMOUNT, FEEAMT, AGENTCOM, CEVACOM, BANKCOM, SUPERAGENTCOM, VATAMT, STATUS, DETAILS) VALUES (?,?,SYSDATE,?,?,?,?,?,?,0,?,?,?,'P',?)",
				record.getString("id"), record.getString("userid"), record.getString("servicecode"), record.getString("txnrefno"),
				record.getString("custmobno"), record.getString("txnamount"), record.getString("feeamt"), record.getString("agent"), record.getString("bank"), record.getString("superagent"), record.getString("vat"), record.toString());
		return new JSONObject().put("respcode", count == 1 ? "00" : "02").put("respdesc", count == 1 ? "SUCCESS" : "Transaction could not be saved");
	}

	/** The record kept under the reference ({} when there is none), with its STATUS ('P' prepared, 'C' confirmed). */
	public static JSONObject getcustdepositdet(String refNo) {
		List<String> row = MobileBankingDao.queryRow("SELECT DETAILS, STATUS FROM WALLET_CASH_DEPOSIT_DET WHERE ID=?", refNo);
		return row.isEmpty() ? new JSONObject() : new JSONObject(row.get(0)).put("status", row.get(1));
	}

	/** The record is confirmed: its wallet transaction is posted, its commission earned. */
	public static int confirmDepositDet(String refNo, String cevacom) {
		return MobileBankingDao.update("UPDATE WALLET_CASH_DEPOSIT_DET SET STATUS='C', TXN_DATE=SYSDATE, CEVACOM=? WHERE ID=? AND STATUS='P'", cevacom, refNo);
	}
}
