/*
 * JAXB-bound stop-cheque request and reply, used by initiateStopCheque. Its nine String fields
 * follow the inherited ServiceRequestData elements in propOrder sequence, and the accessors do no
 * checking.
 */
package com.unionbank.channel.retail.controller;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list exactly the mapped fields; a new field that is not added here makes JAXB
 * reject the class when it builds the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopChequeRequestData", propOrder = { "accountNumber", "brnCode", "currency", "effectiveDate",
        "endChequeNumber", "reasonInfo", "startChequeNumber", "stopPayType", "xRef" })
public class StopChequeRequestData extends ServiceRequestData {

    protected String accountNumber;
    protected String brnCode;
    protected String currency;
    // A free-form String rather than a date type, so its format is whatever the caller sets.
    protected String effectiveDate;
    // Cheque numbers are Strings, so leading zeros survive as set, and nothing here checks that
    // the end number is at or after the start.
    protected String endChequeNumber;
    protected String reasonInfo;
    protected String startChequeNumber;
    protected String stopPayType;
    // Under field access the XML element is named from this field, xRef; the getXRef and setXRef
    // names play no part in the mapping.
    protected String xRef;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String value) {
        this.accountNumber = value;
    }

    public String getBrnCode() {
        return brnCode;
    }

    public void setBrnCode(String value) {
        this.brnCode = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String value) {
        this.effectiveDate = value;
    }

    public String getEndChequeNumber() {
        return endChequeNumber;
    }

    public void setEndChequeNumber(String value) {
        this.endChequeNumber = value;
    }

    public String getReasonInfo() {
        return reasonInfo;
    }

    public void setReasonInfo(String value) {
        this.reasonInfo = value;
    }

    public String getStartChequeNumber() {
        return startChequeNumber;
    }

    public void setStartChequeNumber(String value) {
        this.startChequeNumber = value;
    }

    public String getStopPayType() {
        return stopPayType;
    }

    public void setStopPayType(String value) {
        this.stopPayType = value;
    }

    public String getXRef() {
        return xRef;
    }

    public void setXRef(String value) {
        this.xRef = value;
    }

}
