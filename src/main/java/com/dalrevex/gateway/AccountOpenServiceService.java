/*
 * Builds JAX-WS client proxies for the account opening web service on top of the standard Service
 * class. A static initializer reads the WSDL address once from the configs/ominiflow resource
 * bundle and keeps either the parsed URL or the wrapped parse error. Constructors without a URL
 * argument read that result through __getWsdlLocation, so a malformed address surfaces as a
 * WebServiceException when an instance is built, not when the class loads. Callers then use
 * getAccountOpenServicePort to get a typed AccountOpenService proxy for the AccountOpenServicePort
 * port.
 */
package com.dalrevex.gateway;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.jws.HandlerChain;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AccountOpenServiceService", targetNamespace = "http://gateway.dalrevex.com/", wsdlLocation = "file:/E:/ominips/AccountOpeningOmniflowPS.wsdl")
@HandlerChain(file = "handler-chain.xml")
public class AccountOpenServiceService extends Service {

    private final static URL ACCOUNTOPENSERVICESERVICE_WSDL_LOCATION;
    private final static WebServiceException ACCOUNTOPENSERVICESERVICE_EXCEPTION;
    private final static QName ACCOUNTOPENSERVICESERVICE_QNAME = new QName("http://gateway.dalrevex.com/", "AccountOpenServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The address comes from the omniflow.accountopening.url key at runtime. Only
            // MalformedURLException is caught here, so a missing bundle or key fails class
            // initialisation instead.
            url = new URL(ResourceBundle.getBundle("configs/ominiflow").getString("omniflow.accountopening.url"));
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // After this block exactly one of the two finals is non-null, and __getWsdlLocation relies
        // on that.
        ACCOUNTOPENSERVICESERVICE_WSDL_LOCATION = url;
        ACCOUNTOPENSERVICESERVICE_EXCEPTION = e;
    }

    public AccountOpenServiceService() {
        super(__getWsdlLocation(), ACCOUNTOPENSERVICESERVICE_QNAME);
    }

    public AccountOpenServiceService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), ACCOUNTOPENSERVICESERVICE_QNAME, features);
    }

    /**
     * These overloads skip both the configured URL and the stored error, and use the caller's WSDL
     * location as given.
     */
    public AccountOpenServiceService(URL wsdlLocation) {
        super(wsdlLocation, ACCOUNTOPENSERVICESERVICE_QNAME);
    }

    public AccountOpenServiceService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, ACCOUNTOPENSERVICESERVICE_QNAME, features);
    }

    public AccountOpenServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AccountOpenServiceService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AccountOpenService
     */
    @WebEndpoint(name = "AccountOpenServicePort")
    public AccountOpenService getAccountOpenServicePort() {
        // Each call builds the port QName again and asks the Service base for a proxy implementing
        // AccountOpenService.
        return super.getPort(new QName("http://gateway.dalrevex.com/", "AccountOpenServicePort"), AccountOpenService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AccountOpenService
     */
    @WebEndpoint(name = "AccountOpenServicePort")
    public AccountOpenService getAccountOpenServicePort(WebServiceFeature ... features) {
        return super.getPort(new QName("http://gateway.dalrevex.com/", "AccountOpenServicePort"), AccountOpenService.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same stored exception instance is rethrown on every attempt, so after a bad URL each
        // construction without a URL fails the same way.
        if (ACCOUNTOPENSERVICESERVICE_EXCEPTION!= null) {
            throw ACCOUNTOPENSERVICESERVICE_EXCEPTION;
        }
        return ACCOUNTOPENSERVICESERVICE_WSDL_LOCATION;
    }

}
