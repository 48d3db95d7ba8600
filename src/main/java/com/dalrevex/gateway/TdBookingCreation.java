/*
 * Carries one term-deposit booking that bookCreateTD sends as its arg0 element. Every value,
 * including amounts, rate and dates, is a String handed to JAXB as set, so nothing is parsed,
 * rounded or checked here and the caller must produce the format the bank expects. Under field
 * access the field names, p prefix included, are the XML element names.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A term deposit to book: amount, rate, tenor and dates, the customer (PCpty) and the funding account (PDfltacc). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tdBookingCreation", propOrder = { "intrate", "pAmt", "pAuthstat", "pBrn", "pCcy", "pCpty", "pDfltacc", "pDfltaccbrn", "pMatdt", "pMattype", "pOrglstdt", "pPrd", "pScode", "pTdesc", "pTenor", "pTrndt", "pUref", "pValdt", "pXref" })
public class TdBookingCreation {

    // intrate is the only field without the p prefix. Renaming any field changes its element and
    // must be mirrored in propOrder, which lists all nineteen fields.
    protected String intrate;
    // The amount goes out exactly as its text: setPAmt("50000") and setPAmt("50000.00") send
    // different strings, and neither is compared with the funding account's balance here.
    protected String pAmt;
    protected String pAuthstat;
    protected String pBrn;
    protected String pCcy;
    protected String pCpty;
    // pDfltacc and pDfltaccbrn are set independently. Nothing here links the account to its
    // branch, so a mismatched pair is sent as is.
    protected String pDfltacc;
    protected String pDfltaccbrn;
    // pMatdt, pValdt, pTrndt, pOrglstdt and pTenor are independent Strings, and none is checked
    // against another here.
    protected String pMatdt;
    protected String pMattype;
    protected String pOrglstdt;
    protected String pPrd;
    protected String pScode;
    protected String pTdesc;
    protected String pTenor;
    protected String pTrndt;
    protected String pUref;
    protected String pValdt;
    protected String pXref;

    public String getIntrate() {
        return intrate;
    }

    public void setIntrate(String value) {
        this.intrate = value;
    }

    // Accessor names come from the field names with the first letter upper-cased, so pAmt gives
    // getPAmt. JAXB ignores the accessors under field access, so renaming one does not change the
    // XML.
    public String getPAmt() {
        return pAmt;
    }

    public void setPAmt(String value) {
        this.pAmt = value;
    }

    public String getPAuthstat() {
        return pAuthstat;
    }

    public void setPAuthstat(String value) {
        this.pAuthstat = value;
    }

    public String getPBrn() {
        return pBrn;
    }

    public void setPBrn(String value) {
        this.pBrn = value;
    }

    public String getPCcy() {
        return pCcy;
    }

    public void setPCcy(String value) {
        this.pCcy = value;
    }

    public String getPCpty() {
        return pCpty;
    }

    public void setPCpty(String value) {
        this.pCpty = value;
    }

    public String getPDfltacc() {
        return pDfltacc;
    }

    public void setPDfltacc(String value) {
        this.pDfltacc = value;
    }

    public String getPDfltaccbrn() {
        return pDfltaccbrn;
    }

    public void setPDfltaccbrn(String value) {
        this.pDfltaccbrn = value;
    }

    public String getPMatdt() {
        return pMatdt;
    }

    public void setPMatdt(String value) {
        this.pMatdt = value;
    }

    public String getPMattype() {
        return pMattype;
    }

    public void setPMattype(String value) {
        this.pMattype = value;
    }

    public String getPOrglstdt() {
        return pOrglstdt;
    }

    public void setPOrglstdt(String value) {
        this.pOrglstdt = value;
    }

    public String getPPrd() {
        return pPrd;
    }

    public void setPPrd(String value) {
        this.pPrd = value;
    }

    public String getPScode() {
        return pScode;
    }

    public void setPScode(String value) {
        this.pScode = value;
    }

    public String getPTdesc() {
        return pTdesc;
    }

    public void setPTdesc(String value) {
        this.pTdesc = value;
    }

    public String getPTenor() {
        return pTenor;
    }

    public void setPTenor(String value) {
        this.pTenor = value;
    }

    public String getPTrndt() {
        return pTrndt;
    }

    public void setPTrndt(String value) {
        this.pTrndt = value;
    }

    public String getPUref() {
        return pUref;
    }

    public void setPUref(String value) {
        this.pUref = value;
    }

    public String getPValdt() {
        return pValdt;
    }

    public void setPValdt(String value) {
        this.pValdt = value;
    }

    public String getPXref() {
        return pXref;
    }

    public void setPXref(String value) {
        this.pXref = value;
    }

}
