/*
 * Holds bookCreateTD's reply. Its element names are all lower case, so reading it takes
 * getResponsecode and getResponsemessage, not the getResponseCode of the account-opening replies.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The booking's answer: responsecode "0" is success, with the deposit's reference. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tdBookingResponse", propOrder = { "responsecode", "responsemessage", "reference" })
public class TdBookingResponse {

    protected String responsecode;
    protected String responsemessage;
    // Null when the reply has no reference element, so check responsecode before using this value.
    protected String reference;

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String value) {
        this.responsecode = value;
    }

    public String getResponsemessage() {
        return responsemessage;
    }

    public void setResponsemessage(String value) {
        this.responsemessage = value;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String value) {
        this.reference = value;
    }

}
