package com.dorvenex.bank.common.beans;

/** The POS terminal's wallet name enquiry: the same fields as the balance enquiry. */
public class NameEnquirey extends BalanceEnquirey {
}
