package com.dorvenex.bank.common.beans;

/** The POS terminal's mini statement request: the same fields as the balance enquiry. */
public class MiniStatement extends BalanceEnquirey {
}
