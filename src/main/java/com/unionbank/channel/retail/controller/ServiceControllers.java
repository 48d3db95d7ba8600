package com.unionbank.channel.retail.controller;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ServiceControllers", targetNamespace = "http://controller.retail.channel.unionbank.com/")
public interface ServiceControllers {

    /** Places a cheque-book request; the answer carries the cheque numbers issued. */
    @WebMethod
    @WebResult(name = "return")
    public ChequeData initiateChequeBookRequest(@WebParam(name = "arg0") ChequeData arg0);

    @WebMethod
    @WebResult(name = "return")
    public StopChequeRequestData initiateStopCheque(@WebParam(name = "arg0") StopChequeRequestData arg0);

    /** Places a debit-card request for an account; the answer carries the card requested. */
    @WebMethod
    @WebResult(name = "return")
    public CardServiceRequestData initiateCardRequest(@WebParam(name = "arg0") CardServiceRequestData arg0);

}
