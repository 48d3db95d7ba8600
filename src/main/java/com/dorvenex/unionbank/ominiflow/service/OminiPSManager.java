/*
 * Base class for the service callers. At class load it reads both endpoint URLs from the
 * configs/ominiflow bundle and installs a JVM-wide default Authenticator. Subclasses get SOAP
 * ports whose request contexts carry the endpoint, the basic-auth credentials and a Timeout
 * header. jmapper and omapper convert between JSON and gateway objects through ObjectCreatorImpl.
 */
package com.dorvenex.unionbank.ominiflow.service;

import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dalrevex.gateway.AccountOpenService;
import com.dalrevex.gateway.AccountOpenServiceService;
import com.unionbank.service.EnquiryService;
import com.unionbank.service.EnquiryServiceOmniflowService;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import org.json.JSONObject;

public class OminiPSManager {

	/**
	 * A missing bundle or key throws during static initialization, so this class and every
	 * subclass become unusable in the JVM.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle("configs/ominiflow");
	static String OMINI_FLOW_URL = bundle.getString("omniflow.enquiry.url");
	static String OMINI_FLOW_URL_PS = bundle.getString("omniflow.accountopening.url");

	static {
		
		// Authenticator.setDefault replaces the default for the whole JVM, so every URL connection
		// that asks for credentials gets these. That includes the WSDL fetch made when a service
		// object is constructed.
		Authenticator auth = new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("SERVICE_USER", "SERVICE_PASSWORD".toCharArray());
			}
		};
		Authenticator.setDefault(auth);
	}
	/**
	 * A new service object is built on each call, and failures return null. Callers then throw
	 * when they use the port, and their own catch blocks turn that into 99. If authenticateCall
	 * throws, the port is still returned without its endpoint or credentials set.
	 */
	protected static AccountOpenService getPort() {
		AccountOpenService port = null;
		try {
			AccountOpenServiceService service = new AccountOpenServiceService(new URL(OMINI_FLOW_URL_PS));
			System.out.println("url >>" + OMINI_FLOW_URL_PS);
			port = service.getAccountOpenServicePort();
			authenticateCall(port, OMINI_FLOW_URL_PS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return port;
	}

	protected static EnquiryService getaccountEnqPort() {
		EnquiryService port = null;
		try {
			EnquiryServiceOmniflowService service = new EnquiryServiceOmniflowService(new URL(OMINI_FLOW_URL));
			port = service.getEnquiryServicePort();
			authenticateCall(port, OMINI_FLOW_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return port;
	}
	/**
	 * Its code is the same as getaccountEnqPort's: a fresh enquiry port at the configured enquiry
	 * URL on each call.
	 */
	protected static EnquiryService getbvnPort() {
		EnquiryService port = null;
		try {
			EnquiryServiceOmniflowService service = new EnquiryServiceOmniflowService(new URL(OMINI_FLOW_URL));
			port = service.getEnquiryServicePort();
			authenticateCall(port, OMINI_FLOW_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return port;
	}
	


	protected static JSONObject jmapper(Object obj) {
		return (new ObjectCreatorImpl()).getJsonObject(obj);
	}

	/**
	 * Exceptions are only printed here, so a failed copy leaves the target object partly or wholly
	 * unfilled and the caller goes on to send it.
	 */
	protected static void omapper(JSONObject jrequest, Object obj) {
		try {
			(new ObjectCreatorImpl()).saveObject(jrequest, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set endpoint address, user name, password and request headers on the port
	public static void authenticateCall(Object port, String endpointUrl) {

		// The port must be a JAX-WS proxy. A null port or a non-BindingProvider throws here, and
		// getPort or getbvnPort catches and prints it.
		Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
		requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointUrl);
		requestContext.put(BindingProvider.USERNAME_PROPERTY, "SERVICE_USER");
		requestContext.put(BindingProvider.PASSWORD_PROPERTY, "SERVICE_PASSWORD");
		Map<String, List<String>> headers = new HashMap<>();
		// The value 10000 goes out as an ordinary HTTP request header named Timeout on every call
		// through this port.
		headers.put("Timeout", Collections.singletonList("10000"));
		requestContext.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
		
	}
}
