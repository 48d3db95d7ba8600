/*
 * Carries the fields of an account-opening call for an existing customer, which JAXB writes as the
 * arg0 element of openAccountWithExistingCustomerID. Under field access JAXB reads and writes the
 * fields directly, so each field name is its XML element name and the getters and setters serve
 * only Java callers.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A new account for an existing customer (openAccountWithExistingCustomerID); pnd puts it on post-no-debit. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountOpeningWithIDRequest", propOrder = { "branchCode", "custID", "dateOfBirth", "initiatorID", "linkSignature", "pnd", "productCode", "relationship1", "rmCode", "title", "unionMobileSubscribe", "verifierID" })
public class AccountOpeningWithIDRequest {

    // Every name in propOrder must match one of these fields, and every field must be listed
    // there. Adding, removing or renaming a field without updating propOrder makes JAXB reject the
    // class when its context is built.
    protected String branchCode;
    // Identifies the customer who gets the new account, such as the customerID returned in an
    // earlier CreateCustomerResponse.
    protected String custID;
    protected String dateOfBirth;
    protected String initiatorID;
    protected String linkSignature;
    // A primitive boolean is always written and stays false until setPnd(true) is called. The
    // String fields are left out by JAXB when null, but this one cannot be omitted.
    protected boolean pnd;
    protected String productCode;
    protected String relationship1;
    protected String rmCode;
    protected String title;
    protected String unionMobileSubscribe;
    protected String verifierID;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String value) {
        this.branchCode = value;
    }

    public String getCustID() {
        return custID;
    }

    public void setCustID(String value) {
        this.custID = value;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String value) {
        this.dateOfBirth = value;
    }

    public String getInitiatorID() {
        return initiatorID;
    }

    public void setInitiatorID(String value) {
        this.initiatorID = value;
    }

    public String getLinkSignature() {
        return linkSignature;
    }

    public void setLinkSignature(String value) {
        this.linkSignature = value;
    }

    public boolean isPnd() {
        return pnd;
    }

    public void setPnd(boolean value) {
        this.pnd = value;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String value) {
        this.productCode = value;
    }

    public String getRelationship1() {
        return relationship1;
    }

    public void setRelationship1(String value) {
        this.relationship1 = value;
    }

    public String getRmCode() {
        return rmCode;
    }

    public void setRmCode(String value) {
        this.rmCode = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getUnionMobileSubscribe() {
        return unionMobileSubscribe;
    }

    public void setUnionMobileSubscribe(String value) {
        this.unionMobileSubscribe = value;
    }

    public String getVerifierID() {
        return verifierID;
    }

    public void setVerifierID(String value) {
        this.verifierID = value;
    }

}
