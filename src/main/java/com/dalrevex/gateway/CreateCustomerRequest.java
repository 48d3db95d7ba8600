/*
 * Carries every detail of a new customer that createCustomerID sends as its arg0 element. JAXB
 * binds the fields themselves in the propOrder sequence, so the Java names are the XML element
 * names the service reads. The accessors store and return each value as given, with no checking or
 * conversion. Only smsAlert is not a String, so it is the one field always present in the
 * marshalled request.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A new customer at the bank (createCustomerID); dateOfBirth is dd-MMM-yyyy. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCustomerRequest", propOrder = { "acctCategory", "address", "address2", "address3", "branch", "country", "countryOfResident", "custID", "custIdNo", "dateOfBirth", "email", "expiryDate", "firstName", "gender", "initiatorID", "introducerTag", "isStaff", "issueDate", "language", "lastName", "maritaStatus", "middleName", "misClass", "misCode", "motherMaidenName", "nationality", "nextOfKin", "nextOfKinMobileNumber", "productCode", "profession", "relatioship", "rmCode", "smsAlert", "state", "telephone", "telephone2", "theCity", "title", "uniqueID", "verifierID", "zipCode" })
public class CreateCustomerRequest {

    // propOrder names all forty-one fields. A field added here must also be added there under
    // exactly the same name, or building the JAXB context fails.
    protected String acctCategory;
    // The three address lines are sent as separate elements; a null line is left out rather than
    // sent empty.
    protected String address;
    protected String address2;
    protected String address3;
    protected String branch;
    protected String country;
    protected String countryOfResident;
    // custID and custIdNo are separate elements, so setting one does not fill the other.
    protected String custID;
    protected String custIdNo;
    // Passed through unchecked, so a value not in the dd-MMM-yyyy form, such as 1990-01-05 instead
    // of 05-Jan-1990, reaches the bank as typed.
    protected String dateOfBirth;
    protected String email;
    // expiryDate and issueDate are plain Strings, and no format is enforced on them here either.
    protected String expiryDate;
    protected String firstName;
    protected String gender;
    protected String initiatorID;
    protected String introducerTag;
    // A String, not a boolean like smsAlert, so whatever text is set is sent, and null leaves the
    // element out.
    protected String isStaff;
    protected String issueDate;
    protected String language;
    protected String lastName;
    // maritaStatus and relatioship, like every field, double as element names. Their spelling must
    // stay as it is to keep matching propOrder and the service's schema.
    protected String maritaStatus;
    protected String middleName;
    protected String misClass;
    protected String misCode;
    protected String motherMaidenName;
    protected String nationality;
    // nextOfKin and nextOfKinMobileNumber are independent, so either can be sent without the
    // other.
    protected String nextOfKin;
    protected String nextOfKinMobileNumber;
    // AccountOpeningWithIDRequest has its own productCode field, unrelated to this one, so each
    // request must be given the code separately.
    protected String productCode;
    protected String profession;
    protected String relatioship;
    protected String rmCode;
    // Defaults to false, so a request built without setSmsAlert(true) still sends the element,
    // with the value false.
    protected boolean smsAlert;
    protected String state;
    // telephone and telephone2 are sent as typed; the number format is not normalised.
    protected String telephone;
    protected String telephone2;
    // theCity, state, country and zipCode are separate free-text elements, and nothing here checks
    // that they agree with one another.
    protected String theCity;
    protected String title;
    protected String uniqueID;
    // initiatorID and verifierID are both sent as given, and nothing here stops the same id being
    // set in both.
    protected String verifierID;
    protected String zipCode;

    // Each accessor pair reads or writes its field without copying or trimming, so a value with
    // stray spaces is sent with them.
    public String getAcctCategory() {
        return acctCategory;
    }

    public void setAcctCategory(String value) {
        this.acctCategory = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String value) {
        this.address2 = value;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String value) {
        this.address3 = value;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String value) {
        this.branch = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getCountryOfResident() {
        return countryOfResident;
    }

    public void setCountryOfResident(String value) {
        this.countryOfResident = value;
    }

    public String getCustID() {
        return custID;
    }

    public void setCustID(String value) {
        this.custID = value;
    }

    public String getCustIdNo() {
        return custIdNo;
    }

    public void setCustIdNo(String value) {
        this.custIdNo = value;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String value) {
        this.dateOfBirth = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String value) {
        this.expiryDate = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String value) {
        this.gender = value;
    }

    public String getInitiatorID() {
        return initiatorID;
    }

    public void setInitiatorID(String value) {
        this.initiatorID = value;
    }

    public String getIntroducerTag() {
        return introducerTag;
    }

    public void setIntroducerTag(String value) {
        this.introducerTag = value;
    }

    public String getIsStaff() {
        return isStaff;
    }

    public void setIsStaff(String value) {
        this.isStaff = value;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String value) {
        this.issueDate = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getMaritaStatus() {
        return maritaStatus;
    }

    public void setMaritaStatus(String value) {
        this.maritaStatus = value;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String value) {
        this.middleName = value;
    }

    public String getMisClass() {
        return misClass;
    }

    public void setMisClass(String value) {
        this.misClass = value;
    }

    public String getMisCode() {
        return misCode;
    }

    public void setMisCode(String value) {
        this.misCode = value;
    }

    public String getMotherMaidenName() {
        return motherMaidenName;
    }

    public void setMotherMaidenName(String value) {
        this.motherMaidenName = value;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String value) {
        this.nationality = value;
    }

    public String getNextOfKin() {
        return nextOfKin;
    }

    public void setNextOfKin(String value) {
        this.nextOfKin = value;
    }

    public String getNextOfKinMobileNumber() {
        return nextOfKinMobileNumber;
    }

    public void setNextOfKinMobileNumber(String value) {
        this.nextOfKinMobileNumber = value;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String value) {
        this.productCode = value;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String value) {
        this.profession = value;
    }

    public String getRelatioship() {
        return relatioship;
    }

    public void setRelatioship(String value) {
        this.relatioship = value;
    }

    public String getRmCode() {
        return rmCode;
    }

    public void setRmCode(String value) {
        this.rmCode = value;
    }

    public boolean isSmsAlert() {
        return smsAlert;
    }

    // Takes a primitive, so passing a null Boolean throws a NullPointerException on unboxing
    // before this method runs.
    public void setSmsAlert(boolean value) {
        this.smsAlert = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public void setTelephone2(String value) {
        this.telephone2 = value;
    }

    public String getTheCity() {
        return theCity;
    }

    public void setTheCity(String value) {
        this.theCity = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String value) {
        this.uniqueID = value;
    }

    public String getVerifierID() {
        return verifierID;
    }

    public void setVerifierID(String value) {
        this.verifierID = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        this.zipCode = value;
    }

}
