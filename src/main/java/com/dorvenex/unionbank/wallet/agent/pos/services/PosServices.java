/*
 * Static facade for POS agent operations. Each method hands its request bean straight to one
 * static service-impl method and returns that method's ResponseDTO unchanged. It adds no checks,
 * logging or error handling of its own. Cash withdrawal is split into an init call and a confirm
 * call on the same impl. The other four operations are single calls.
 */
package com.dorvenex.unionbank.wallet.agent.pos.services;

import com.dorvenex.bank.common.beans.BalanceEnquirey;
import com.dorvenex.bank.common.beans.CashWithdrawalConfirm;
import com.dorvenex.bank.common.beans.CashWithdrawalInit;
import com.dorvenex.bank.common.beans.MiniStatement;
import com.dorvenex.bank.common.beans.NameEnquirey;
import com.dorvenex.bank.common.beans.TransferRequest;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.servicesimpl.BalanceEnqServiceImpl;
import com.dorvenex.unionbank.wallet.agent.pos.servicesimpl.CashDepositServiceImpl;
import com.dorvenex.unionbank.wallet.agent.pos.servicesimpl.CashWithdrawalServiceImpl;
import com.dorvenex.unionbank.wallet.agent.pos.servicesimpl.EnquiryServiceImpl;
import com.dorvenex.unionbank.wallet.agent.pos.servicesimpl.MiniStatementServiceImpl;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;

/**
 * Has no fields or instance methods, so every entry point is called statically without creating an
 * instance.
 */
public class PosServices implements PosConstants {

	public static ResponseDTO balanceEnquirey(BalanceEnquirey enquirey) {
		return BalanceEnqServiceImpl.balanceEnquirey(enquirey);
	}

	public static ResponseDTO miniStatement(MiniStatement statement) {
		return MiniStatementServiceImpl.miniStatement(statement);

	}

	public static ResponseDTO walletAccountEnq(NameEnquirey enquirey) {
		return EnquiryServiceImpl.walletNameEnquirey(enquirey);

	}

	public static ResponseDTO cashDeposit(TransferRequest depositRequest) {
		return CashDepositServiceImpl.cashDeposit(depositRequest);

	}

	/**
	 * First of the two withdrawal steps. The confirm step below sends the same customer, amount
	 * and PIN fields plus a transaction reference and an OTP.
	 */
	public static ResponseDTO cashWithdrawalInit(CashWithdrawalInit withdrawalInit) {
		return CashWithdrawalServiceImpl.cashWithdrawalInit(withdrawalInit);

	}

	public static ResponseDTO cashWithdrawalConfirm(CashWithdrawalConfirm withdrawalConfirm) {
		return CashWithdrawalServiceImpl.cashWithdrawalConfirm(withdrawalConfirm);
	}

}
