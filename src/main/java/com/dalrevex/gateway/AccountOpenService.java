package com.dalrevex.gateway;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/** The service bus's account-opening proxy (AccountOpeningOmniflowPS, and the bank's AccountOpenService behind AccountOpenServicePortBindingQSService). */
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

    /** Creates a customer; the answer carries the new customer id. */
    @WebMethod
    @WebResult(name = "return")
    public CreateCustomerResponse createCustomerID(@WebParam(name = "arg0") CreateCustomerRequest arg0);

    /** Opens an account for a customer the bank knows; the answer carries the account number. */
    @WebMethod
    @WebResult(name = "return")
    public AccountOpeningWithIDResponse openAccountWithExistingCustomerID(@WebParam(name = "arg0") AccountOpeningWithIDRequest arg0);

}
