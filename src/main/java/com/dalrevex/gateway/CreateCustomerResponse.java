/*
 * Holds the reply to createCustomerID as JAXB fills it; elements absent from the reply leave their
 * fields null.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The bank's answer to createCustomerID: responseCode "0" is success, with the new customer's id. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCustomerResponse", propOrder = { "customerID", "responseCode", "responseMessage" })
public class CreateCustomerResponse {

    // Read this only after checking responseCode with "0".equals(...), which is null-safe, so a
    // null code counts as failure instead of throwing. The id can then go into
    // AccountOpeningWithIDRequest.setCustID.
    protected String customerID;
    protected String responseCode;
    protected String responseMessage;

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
