package com.unionbank.service;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;

/** The bank's account enquiry service (AccountEnquiryOmniFlow). */
@WebService(name = "EnquiryService", targetNamespace = "http://service.unionbank.com/")
public interface EnquiryService {

    /** The account's customer; custid is null when the account is not known. */
    @WebMethod
    @WebResult(name = "return")
    public ClientDetails getCustomerDetailsWithAcctNumber(@WebParam(name = "accountNo") String accountNo);

    /** The BVN holder's details; empty when the BVN is not known. */
    @WebMethod
    @WebResult(name = "return")
    @RequestWrapper(localName = "getCustomerDetailswithBvn", targetNamespace = "http://service.unionbank.com/", className = "com.unionbank.service.GetCustomerDetailswithBvn")
    public List<ClientDetails> getCustomerDetailswithBvn(@WebParam(name = "bvn") String bvn);

}
