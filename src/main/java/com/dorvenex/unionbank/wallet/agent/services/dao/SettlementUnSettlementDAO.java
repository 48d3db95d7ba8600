package com.dorvenex.unionbank.wallet.agent.services.dao;

import com.dorvenex.ubn.dao.MobileBankingDao;

/**
 * The agents' transactions for settlement with the bank (WALLET_SETTLEMENT_TBL): each wallet
 * transaction whose bank leg is still to be posted (SETTLED_FLAG 'N'), and the legs already done
 * ('Y'), with the side (D/C) they were on.
 */
public class SettlementUnSettlementDAO {

	/** The wallet transaction of the reference is unsettled: its bank leg is to be posted. */
	public static int persistUnSettlemtByRefNo(String walletTxnRefNo) {
		return MobileBankingDao.update("INSERT INTO WALLET_SETTLEMENT_TBL (USER_ID, EXT_TXN_REF_NO, WALLET_TXN_REF_NO, SERVICECODE, AMOUNT, "
				+ "CHANNEL, NARRATION, SETTLED_FLAG, DRCR_FLAG, SETTLE_AMOUNT, FEE, TRANS_DATE) SELECT USER_ID, EXT_TXN_REF_NO, TXN_REF_NO, "
				+ "SERVICECODE, TXN_AMT, CHANNEL, DR_NARRATION, 'N', 'D', TXN_AMT, FEE_AMT, SYSDATE FROM WALLET_FIN_TXN WHERE TXN_REF_NO=?", walletTxnRefNo);
	}

	public static int persistSettlemtEnteries(String userid, String extRef, String walletRef, String serviceCode, String amount, String channel,
			String narration, boolean settled, char drCr, String settleAmount, String fee) {
		return MobileBankingDao.update("INSERT INTO WALLET_SETTLEMENT_TBL (USER_ID, EXT_TXN_REF_NO, WALLET_TXN_REF_NO, SERVICECODE, AMOUNT, "
				+ "CHANNEL, NARRATION, SETTLED_FLAG, DRCR_FLAG, SETTLE_AMOUNT, FEE, TRANS_DATE) VALUES (?,?,?,?,?,?,?,?,?,?,?,SYSDATE)", userid, extRef,
				walletRef, serviceCode, amount, channel, narration, settled ? "Y" : "N", String.valueOf(drCr), settleAmount, fee);
	}
}
