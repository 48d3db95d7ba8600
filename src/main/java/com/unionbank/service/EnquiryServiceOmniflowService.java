/*
 * Builds a JAX-WS client for the account enquiry service. The caller supplies the WSDL URL, the
 * constructor fills in the fixed service QName, and getEnquiryServicePort returns an
 * EnquiryService proxy.
 */
package com.unionbank.service;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "EnquiryServiceOmniflowService", targetNamespace = "http://service.unionbank.com/")
public class EnquiryServiceOmniflowService extends Service {

    /**
     * Must match the service name declared in the WSDL at the URL the caller passes.
     */
    private final static QName ENQUIRYSERVICEOMNIFLOWSERVICE_QNAME = new QName("http://service.unionbank.com/", "EnquiryServiceOmniflowService");

    public EnquiryServiceOmniflowService(URL wsdlLocation) {
        super(wsdlLocation, ENQUIRYSERVICEOMNIFLOWSERVICE_QNAME);
    }

    @WebEndpoint(name = "EnquiryServicePort")
    public EnquiryService getEnquiryServicePort() {
        return super.getPort(new QName("http://service.unionbank.com/", "EnquiryServicePort"), EnquiryService.class);
    }

}
