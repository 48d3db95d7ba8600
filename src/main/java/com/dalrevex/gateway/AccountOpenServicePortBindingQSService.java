/*
 * Builds a JAX-WS client for the account-opening service. The constructor reads the WSDL at the
 * given URL under a fixed service name, and the port getter returns an AccountOpenService proxy
 * whose calls go to the endpoint that WSDL declares.
 */
package com.dalrevex.gateway;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The bank's account-opening service (new customers and their accounts); the WSDL comes from the
 * URL the caller reads from service.accountopening.url.
 */
@WebServiceClient(name = "AccountOpenServicePortBindingQSService", targetNamespace = "http://gateway.dalrevex.com/")
public class AccountOpenServicePortBindingQSService extends Service {

    private final static QName ACCOUNTOPENSERVICEPORTBINDINGQSSERVICE_QNAME = new QName("http://gateway.dalrevex.com/", "AccountOpenServicePortBindingQSService");

    public AccountOpenServicePortBindingQSService(URL wsdlLocation) {
        super(wsdlLocation, ACCOUNTOPENSERVICEPORTBINDINGQSSERVICE_QNAME);
    }

    @WebEndpoint(name = "AccountOpenServicePortBindingQSPort")
    public AccountOpenService getAccountOpenServicePortBindingQSPort() {
        // Both this port name and the service name passed to the constructor must match the WSDL
        // exactly, or JAX-WS throws a WebServiceException.
        return super.getPort(new QName("http://gateway.dalrevex.com/", "AccountOpenServicePortBindingQSPort"), AccountOpenService.class);
    }

}
