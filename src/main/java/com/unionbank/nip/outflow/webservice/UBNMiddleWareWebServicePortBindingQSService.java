/*
 * Builds a JAX-WS client for the middleware posting service. The caller passes the WSDL URL and
 * the service QName to the constructor. getUBNMiddleWareWebServicePortBindingQSPort then returns a
 * typed UBNMiddleWareWebService proxy, and the caller invokes onlineGefuCbaPosting on that proxy.
 */
package com.unionbank.nip.outflow.webservice;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/** The bank's middleware behind the service bus; the WSDL comes from the URL the caller reads from service.fundposting.url. */
@WebServiceClient(name = "UBNMiddleWareWebServicePortBindingQSService", targetNamespace = "http://webservice.outflow.nip.unionbank.com/")
public class UBNMiddleWareWebServicePortBindingQSService extends Service {

    public UBNMiddleWareWebServicePortBindingQSService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "UBNMiddleWareWebServicePortBindingQSPort")
    public UBNMiddleWareWebService getUBNMiddleWareWebServicePortBindingQSPort() {
        // The port is looked up in the WSDL by this QName, so its namespace and local name must
        // match the port the WSDL declares.
        return super.getPort(new QName("http://webservice.outflow.nip.unionbank.com/", "UBNMiddleWareWebServicePortBindingQSPort"), UBNMiddleWareWebService.class);
    }

}
