/*
 * JAXB-bound request and reply for a debit-card request, used as both the argument and the result
 * of initiateCardRequest. With field access, JAXB reads and writes the fields directly in
 * propOrder sequence, after the elements inherited from ServiceRequestData. The getters and
 * setters are therefore plain accessors without checks, and JAXB does not call them.
 */
package com.unionbank.channel.retail.controller;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** A debit-card request (initiateCardRequest), sent and answered; startDate and endDate are yyyy-MM-dd. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardServiceRequestData", propOrder = { "accountNo", "authorizeUser", "cardPan", "cardRequestId", "cardSubType", "cardType", "country", "createDate", "createUser", "emailAddress", "endDate", "phoneNumber", "pickupBranch", "relationshipManager", "startDate" })
public class CardServiceRequestData extends ServiceRequestData {

    // Every String field defaults to null, and JAXB leaves a null field's element out when
    // marshalling.
    protected String accountNo;
    protected String authorizeUser;
    protected String cardPan;
    // A primitive long, so an unmarshalled reply without this element leaves 0, which cannot be
    // told apart from an id of 0.
    protected long cardRequestId;
    protected String cardSubType;
    protected String cardType;
    protected String country;
    // The only typed date, written as xs:dateTime; startDate and endDate below are plain strings,
    // sent exactly as set with no parsing or format check.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    protected String createUser;
    protected String emailAddress;
    protected String endDate;
    protected String phoneNumber;
    protected String pickupBranch;
    protected String relationshipManager;
    protected String startDate;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String value) {
        this.accountNo = value;
    }

    public String getAuthorizeUser() {
        return authorizeUser;
    }

    public void setAuthorizeUser(String value) {
        this.authorizeUser = value;
    }

    // Carried as a String, so whatever value is set is marshalled as is, with no masking or length
    // check.
    public String getCardPan() {
        return cardPan;
    }

    public void setCardPan(String value) {
        this.cardPan = value;
    }

    public long getCardRequestId() {
        return cardRequestId;
    }

    // The id is stored as a raw long, with no range or sign check.
    public void setCardRequestId(long value) {
        this.cardRequestId = value;
    }

    public String getCardSubType() {
        return cardSubType;
    }

    public void setCardSubType(String value) {
        this.cardSubType = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    // Stores the given calendar reference, so changing that object afterwards also changes what
    // this request marshals.
    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String value) {
        this.createUser = value;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String value) {
        this.emailAddress = value;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String value) {
        this.endDate = value;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String value) {
        this.pickupBranch = value;
    }

    public String getRelationshipManager() {
        return relationshipManager;
    }

    public void setRelationshipManager(String value) {
        this.relationshipManager = value;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String value) {
        this.startDate = value;
    }

}
