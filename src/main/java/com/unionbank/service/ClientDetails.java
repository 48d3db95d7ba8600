/*
 * Holds one customer record from the enquiry service as a JAXB-bound bean. FIELD access makes JAXB
 * read and write the five protected fields directly, and propOrder fixes the order of their XML
 * elements. The getters and setters only copy values and none checks or reformats them, so the
 * date of birth stays whatever string the service sent.
 */
package com.unionbank.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A customer as the bank knows it: id, name, date of birth (yyyy-MM-dd), branch and phone. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientDetails", propOrder = { "custid", "customerName", "dateOfBirth", "branchName", "custPhone" })
public class ClientDetails {

    protected String custid;
    protected String customerName;
    protected String dateOfBirth;
    protected String branchName;
    protected String custPhone;

    public String getCustid() {
        return custid;
    }

    public void setCustid(String value) {
        this.custid = value;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String value) {
        this.customerName = value;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String value) {
        this.dateOfBirth = value;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String value) {
        this.branchName = value;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String value) {
        this.custPhone = value;
    }

}
