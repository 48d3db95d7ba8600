/*
 * JAXB request wrapper holding one account number and marshalled as the getCustomerAcctsDetail
 * root element. FIELD access binds the field by its exact upper-case name, ACCTSNO.
 */
package com.unionbank.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The request of the bank's account-details enquiry. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getCustomerAcctsDetail")
@XmlType(name = "getCustomerAcctsDetail", propOrder = { "ACCTSNO" })
public class GetCustomerAcctsDetail {

    protected String ACCTSNO;

    public String getACCTSNO() {
        return ACCTSNO;
    }

    public void setACCTSNO(String value) {
        this.ACCTSNO = value;
    }

}
