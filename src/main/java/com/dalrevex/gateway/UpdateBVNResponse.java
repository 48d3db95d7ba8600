/*
 * Holds updateBVNRecord's reply as JAXB fills it. It has only a code and a message, with no
 * reference or id to read back.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The bus's answer: responsecode "0" is success. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateBVNResponse", propOrder = { "responsecode", "responsemessage" })
public class UpdateBVNResponse {

    // A String code, so "0".equals(getResponsecode()) is the null-safe success test.
    protected String responsecode;
    protected String responsemessage;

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

}
