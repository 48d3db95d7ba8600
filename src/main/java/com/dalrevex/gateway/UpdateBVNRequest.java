/*
 * Carries the two values updateBVNRecord sends as its arg0 element, bvnno and custid. JAXB writes
 * them straight from the fields as lower-case elements, in that order.
 */
package com.dalrevex.gateway;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateBVNRequest", propOrder = { "bvnno", "custid" })
public class UpdateBVNRequest {

    protected String bvnno;
    protected String custid;

    public String getBvnno() {
        return bvnno;
    }

    public void setBvnno(String value) {
        this.bvnno = value;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String value) {
        this.custid = value;
    }

}
