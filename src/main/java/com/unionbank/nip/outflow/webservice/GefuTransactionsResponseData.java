/*
 * JAXB-bound reply to a posting batch, holding only a code and a message that JAXB sets directly
 * through field access.
 */
package com.unionbank.nip.outflow.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The posting's answer: responseCode "00" is success. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gefuTransactionsResponseData", propOrder = { "responseCode", "responseMessage" })
public class GefuTransactionsResponseData {

    // Left null when the reply has no responseCode element, so check for null before comparing it.
    protected String responseCode;
    protected String responseMessage;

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
