/*
 * Sends a stop-cheque instruction to a SOAP service and turns its reply into a JSON response.
 * stopCheck reads header and bankdata values from the incoming JSON through RequestManager and
 * builds a StopChequeRequestData from them, with currency fixed to NGN and today's date as the
 * effective date. It calls initiateStopCheque on a port built from the WSDL URL in the shared
 * property map. When the reply code means success, it also records the stop through
 * ChequeBookRequestDao. The property map is filled once, when the class is initialised, and every
 * call reads the service URL from it.
 */
package com.dorvenex.unionbank.chequebookservice;

import com.dorvenex.unionbank.chequebook.service.dao.ChequeBookRequestDao;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;
import com.unionbank.channel.retail.controller.StopChequeRequestData;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class StopCheckService implements Constants {
	
	private static Logger log = Logger.getLogger(StopCheckService.class);
	/**
	 * Holds the values from PropertyReader.read(); stopCheck looks up the key
	 * service.servicecontroller.url here.
	 */
	public static Map<String, String> map = null;
	static {
		map = PropertyReader.read();
	}
	
	public static JSONObject stopCheck(JSONObject jrequest) {
		// Failure response returned when anything in the try block throws, such as a malformed URL
		// or an unreachable service.
		JSONObject jresponse=new JSONObject().put("respcode", "88").put("respdesc", "Problem in Service");
		try {
	    URL wsdlURL = new URL(map.get("service.servicecontroller.url"));
		ServiceControllers_Service stubService = new ServiceControllers_Service(wsdlURL);
		ServiceControllers port = stubService.getServiceControllersPort();
			
		 jresponse= new JSONObject();String respcode,respdesc;
		 respcode = "88";
		 respdesc = "Problem in Service";
		 jresponse.put("respcode", respcode);
		 jresponse.put("respdesc",respdesc);
		System.out.println("Before call stopCheck");
		String userid =  RequestManager.getReqHeaderValue(jrequest,"userid");
		RequestManager.getReqHeaderValue(jrequest,"channel");
		RequestManager.getReqHeaderValue(jrequest,"reqtype");
		RequestManager.getReqHeaderValue(jrequest,"servicetype");
		RequestManager.getReqHeaderValue(jrequest,"transdate");
		RequestManager.getReqHeaderValue(jrequest,"flowid");
		
		String accountNumber =  RequestManager.getReqBodyValue(jrequest,"bankdata","accountNumber");
		String brnCode =  RequestManager.getReqBodyValue(jrequest,"bankdata","brnCode");
		// Currency is never taken from the request; every instruction is sent as NGN.
		String currency =  "NGN";
		RequestManager.getReqBodyValue(jrequest,"bankdata","effectiveDate");
		String endChequeNumber =  RequestManager.getReqBodyValue(jrequest,"bankdata","endChequeNumber");
		String reasoninfo =  RequestManager.getReqBodyValue(jrequest,"bankdata","reasoninfo");
		String stopPayType =  RequestManager.getReqBodyValue(jrequest,"bankdata","stopPayType");
		String xRef =  RequestManager.getReqBodyValue(jrequest,"bankdata","xRef");
		RequestManager.getReqBodyValue(jrequest,"bankdata","pin");
		String startChequeNumber =  RequestManager.getReqBodyValue(jrequest,"bankdata","startChequeNumber");
		
		
		// the effective date sent is always today's date
		StopChequeRequestData iniatestopcheckreq = new StopChequeRequestData();
		iniatestopcheckreq.setAccountNumber(accountNumber);
		iniatestopcheckreq.setBrnCode(brnCode);
		iniatestopcheckreq.setCurrency(currency);
		// Replaces any effectiveDate in the request with today's date from getDate.
		iniatestopcheckreq.setEffectiveDate(getDate());
		iniatestopcheckreq.setEndChequeNumber(endChequeNumber);
		iniatestopcheckreq.setReasonInfo(reasoninfo);
		iniatestopcheckreq.setStopPayType(stopPayType);
		iniatestopcheckreq.setStartChequeNumber(startChequeNumber);
		iniatestopcheckreq.setXRef(xRef);
		
		log.info(userid+" Before call stopCheck");
		
		com.unionbank.channel.retail.controller.StopChequeRequestData stopcheckresp = port.initiateStopCheque(iniatestopcheckreq);
		System.out.println(stopcheckresp);
		log.info(userid+" After call stopCheck "+stopcheckresp.toString());
		// If getResponseCode returns null, the equals call below throws, the catch swallows it,
		// and the caller gets respcode 88.
		respcode=stopcheckresp.getResponseCode();
		respdesc=stopcheckresp.getResponseMessage();
		// Both "00" and "0" count as success and are normalised to "00". The DAO write comes after
		// the response is filled, so if it throws, the caller still receives 00.
		if(respcode.equals("00")||respcode.equals("0")){
			respcode="00";
			jresponse.put("respcode", respcode);
			jresponse.put("respdesc",respdesc);
			ChequeBookRequestDao.stopCheque(accountNumber, stopPayType, reasoninfo, userid);
		}else{
			// Any other code and its message are passed to the caller unchanged.
			jresponse.put("respcode", respcode);
			jresponse.put("respdesc",respdesc);
			
		}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
	
	/**
	 * Formats the current time as day-month-year with dashes, in the JVM's default time zone,
	 * using a new formatter on each call.
	 */
	private static String getDate(){
		   Date date = new Date();
	       SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
	     return formatter.format(date); 
	}
	/**
	 * Builds a fixed request with its fields at the top level, not under bankdata, and returns
	 * whatever stopCheck produces for it.
	 */
	public static JSONObject stopCheque(){
		JSONObject jrequest=new JSONObject();
		JSONObject jresponse=null;
		try {
			jrequest.put("reqtype", "STOPCHEQUE");
			jrequest.put("chequeRef", "0000791200");
			jrequest.put("accountNumber", "0000791200");
			jrequest.put("reasoninfo","TEST");
			jresponse=StopCheckService.stopCheck(jrequest);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
	
	public static void main(String args[]) {
		// Prints the date string that stopCheck would send as the effective date.
		System.out.println(getDate());
	} 
}
