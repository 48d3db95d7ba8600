package com.unionbank.nip.outflow.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/** The bank's middleware (NIP outflow): postings to core banking. */
@WebService(name = "UBNMiddleWareWebService", targetNamespace = "http://webservice.outflow.nip.unionbank.com/")
public interface UBNMiddleWareWebService {

    /** Posts the batch's debit and credit lines (GEFU) to core banking, all or none. */
    @WebMethod
    @WebResult(name = "return")
    public GefuTransactionsResponseData onlineGefuCbaPosting(@WebParam(name = "arg0") GefuTransactionsRequestData arg0,
            @WebParam(name = "arg1") String arg1);

}
