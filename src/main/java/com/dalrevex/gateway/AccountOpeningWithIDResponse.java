/*
 * Holds the bank's reply as JAXB fills it from the response element; any element the reply omits
 * leaves its field null.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The bank's answer to openAccountWithExistingCustomerID: responseCode "0" or "00" is success, with the new account's number. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountOpeningWithIDResponse", propOrder = { "accountNumber", "customerID", "responseCode", "responseMessage" })
public class AccountOpeningWithIDResponse {

    protected String accountNumber;
    protected String customerID;
    // This is a String, so success needs both forms checked with equals. With responseCode "00",
    // "0".equals(responseCode) is false, so a test for one form alone treats that success as a
    // failure.
    protected String responseCode;
    protected String responseMessage;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String value) {
        this.accountNumber = value;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String value) {
        this.customerID = value;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String value) {
        this.responseCode = value;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }

}
