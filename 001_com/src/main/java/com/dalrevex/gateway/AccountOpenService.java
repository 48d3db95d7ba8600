package com.dalrevex.gateway;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/** The service bus's account-opening proxy (AccountOpeningOmniflowPS). */
@WebService(name = "AccountOpenService", targetNamespace = "http://gateway.dalrevex.com/")
public interface AccountOpenService {

    /** Puts the BVN on the customer's record at the bank. */
    @WebMethod
    @WebResult(name = "return")
    public UpdateBVNResponse updateBVNRecord(@WebParam(name = "arg0") UpdateBVNRequest arg0);

    /** Books a term deposit, funded from the customer's account. */
    @WebMethod
    @WebResult(name = "return")
    public TdBookingResponse bookCreateTD(@WebParam(name = "arg0") TdBookingCreation arg0);

}
