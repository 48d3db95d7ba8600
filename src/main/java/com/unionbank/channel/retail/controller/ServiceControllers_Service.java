package com.unionbank.channel.retail.controller;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The bank's retail channel controller (cheque books, stop cheque, cards); the WSDL comes from the
 * URL the caller reads from service.servicecontroller.url.
 */
@WebServiceClient(name = "ServiceControllers", targetNamespace = "http://controller.retail.channel.unionbank.com/")
public class ServiceControllers_Service extends Service {

    private final static QName SERVICECONTROLLERS_QNAME = new QName("http://controller.retail.channel.unionbank.com/", "ServiceControllers");

    public ServiceControllers_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICECONTROLLERS_QNAME);
    }

    @WebEndpoint(name = "ServiceControllersPort")
    public ServiceControllers getServiceControllersPort() {
        return super.getPort(new QName("http://controller.retail.channel.unionbank.com/", "ServiceControllersPort"), ServiceControllers.class);
    }

}
