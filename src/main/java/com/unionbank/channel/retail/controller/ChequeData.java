/*
 * JAXB-bound cheque-book request, used as both the argument and the result of
 * initiateChequeBookRequest. Every field is a String, handled through field access in propOrder
 * order after the inherited ServiceRequestData elements, and the accessors only get and set.
 */
package com.unionbank.channel.retail.controller;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A cheque-book request: booklets of chequeRange leaves each; the bank answers with the cheque numbers issued. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "chequeData", propOrder = { "accountNumber", "address", "benName", "bookletNo", "branch", "chequeRange", "deliveryOption", "startRange", "endRange" })
public class ChequeData extends ServiceRequestData {

    // Unset fields stay null and are left out of the marshalled XML.
    protected String accountNumber;
    protected String address;
    protected String benName;
    protected String bookletNo;
    protected String branch;
    // Held as a String with no numeric check, so a value such as "50" is marshalled as the text
    // 50, and no count is validated here.
    protected String chequeRange;
    protected String deliveryOption;
    // startRange and endRange are independent strings, and nothing here checks that the start is
    // not after the end.
    protected String startRange;
    protected String endRange;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String value) {
        this.accountNumber = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getBenName() {
        return benName;
    }

    public void setBenName(String value) {
        this.benName = value;
    }

    public String getBookletNo() {
        return bookletNo;
    }

    public void setBookletNo(String value) {
        this.bookletNo = value;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String value) {
        this.branch = value;
    }

    public String getChequeRange() {
        return chequeRange;
    }

    public void setChequeRange(String value) {
        this.chequeRange = value;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String value) {
        this.deliveryOption = value;
    }

    public String getStartRange() {
        return startRange;
    }

    public void setStartRange(String value) {
        this.startRange = value;
    }

    public String getEndRange() {
        return endRange;
    }

    public void setEndRange(String value) {
        this.endRange = value;
    }

}
