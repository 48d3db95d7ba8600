/*
 * JAXB-bound line of a posting batch, carried in the list held by GefuTransactionsRequestData. All
 * nine fields are Strings that JAXB reads and writes directly in propOrder order, which here
 * matches declaration order. The accessors only store and return values, with no validation.
 */
package com.unionbank.nip.outflow.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** One line of a batch: a debit ("D") or credit ("C") of the amount on a customer (CASA) or GL account. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gefuBatchItemsData", propOrder = { "branchCode", "debitCreditIndicator", "amount", "narration", "paymentReference", "mnemonic", "glCasaIndicator", "acccountNumber", "transactionId" })
public class GefuBatchItemsData {

    protected String branchCode;
    // Any string is accepted; nothing here restricts the value to "D" or "C".
    protected String debitCreditIndicator;
    // A String, so the amount is sent exactly as the caller formatted it; for example "1500.00"
    // stays that text, with no parsing, rounding or sign check here.
    protected String amount;
    protected String narration;
    protected String paymentReference;
    protected String mnemonic;
    protected String glCasaIndicator;
    // The element name follows this field's spelling under field access, so renaming the field
    // renames the XML element.
    protected String acccountNumber;
    protected String transactionId;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String value) {
        this.branchCode = value;
    }

    public String getDebitCreditIndicator() {
        return debitCreditIndicator;
    }

    public void setDebitCreditIndicator(String value) {
        this.debitCreditIndicator = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String value) {
        this.narration = value;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String value) {
        this.paymentReference = value;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(String value) {
        this.mnemonic = value;
    }

    public String getGlCasaIndicator() {
        return glCasaIndicator;
    }

    public void setGlCasaIndicator(String value) {
        this.glCasaIndicator = value;
    }

    public String getAcccountNumber() {
        return acccountNumber;
    }

    public void setAcccountNumber(String value) {
        this.acccountNumber = value;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String value) {
        this.transactionId = value;
    }

}
