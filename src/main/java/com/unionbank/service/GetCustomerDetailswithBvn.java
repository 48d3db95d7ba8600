/*
 * JAXB request wrapper named by EnquiryService's @RequestWrapper for getCustomerDetailswithBvn.
 * Its single field, bvn, is written as the only child of the getCustomerDetailswithBvn root
 * element.
 */
package com.unionbank.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The request of getCustomerDetailswithBvn. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getCustomerDetailswithBvn")
@XmlType(name = "getCustomerDetailswithBvn", propOrder = { "bvn" })
public class GetCustomerDetailswithBvn {

    protected String bvn;

    public String getBvn() {
        return bvn;
    }

    public void setBvn(String value) {
        this.bvn = value;
    }

}
