/*
 * Base JAXB type whose four fields are marshalled before each subclass's own elements. @XmlSeeAlso
 * adds the three subclasses to the JAXB context, so a ServiceRequestData slot can carry any of
 * them through an xsi:type.
 */
package com.unionbank.channel.retail.controller;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/** What every request of the retail controller carries: its id, its type and the bank's answer. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceRequestData", propOrder = { "responseCode", "responseMessage", "sercieRequestId", "serviceTypeId" })
@XmlSeeAlso({ ChequeData.class, StopChequeRequestData.class, CardServiceRequestData.class })
public class ServiceRequestData {

    protected String responseCode;
    protected String responseMessage;
    // Under field access the element name is taken from this field name, so renaming the field
    // changes the XML contract.
    protected long sercieRequestId;
    // A primitive long, so an absent element reads back as 0.
    protected long serviceTypeId;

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

    public long getSercieRequestId() {
        return sercieRequestId;
    }

    public void setSercieRequestId(long value) {
        this.sercieRequestId = value;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long value) {
        this.serviceTypeId = value;
    }

}
