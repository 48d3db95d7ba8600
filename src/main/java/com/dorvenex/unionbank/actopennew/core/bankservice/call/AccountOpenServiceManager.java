/*
 * Opens a new customer and account through a SOAP account-opening gateway, funds the account and
 * notifies the holder by SMS, and separately files debit card requests with a card service.
 * Endpoint URLs come from a property map loaded once in a static block, which also installs a
 * JVM-wide Authenticator; authenticateCall points a JAX-WS port at its configured URL with
 * decrypted credentials. accountOpeningNewCust runs OTP check, customer creation, account
 * creation, initial funding and SMS in that order, recording progress markers keyed by cevarefno,
 * then stores the attempt and an audit row. actOpenInitiateDebitCardRequest builds one card
 * request, maps the reply, saves it and audits it.
 */
package com.dorvenex.unionbank.actopennew.core.bankservice.call;

import com.dorvenex.ubn.dao.AccountOpenNewOtpDao;
import com.dorvenex.ubn.dao.AccountOpeningDao;
import com.dorvenex.ubn.dao.DebitCardDao;
import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.uniobank.service.core.call.PaystackServiceManager;
import com.dorvenex.unionbank.actopennew.services.utils.AccounTypeCaller;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.paystack.PayStackDao;
import com.dorvenex.unionbank.services.core.DesEncryptor;
import com.dorvenex.unionbank.services.core.Security;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.services.core.UserAuthentication;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.dorvenex.unionbank.services.utils.StringWorker;
import com.dalrevex.gateway.AccountOpenService;
import com.dalrevex.gateway.AccountOpenServicePortBindingQSService;
import com.dalrevex.gateway.AccountOpeningWithIDRequest;
import com.dalrevex.gateway.AccountOpeningWithIDResponse;
import com.dalrevex.gateway.CreateCustomerRequest;
import com.dalrevex.gateway.CreateCustomerResponse;
import com.unionbank.channel.retail.controller.CardServiceRequestData;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Constants so its shared constants can be used unqualified; every method here reads
 * endpoint URLs from the static map.
 */
public class AccountOpenServiceManager implements Constants {
	private static Logger log = Logger.getLogger(AccountOpenServiceManager.class);
	
	/**
	 * Message used as responseMessage and as the stored respMsg when the status check in
	 * accountOpeningNewCust does not pass.
	 */
	private static final String LMT_ERR = "Limit Error - To complete this transaction, kindly visit the nearest UBN branch to enable this transaction";
	
	/**
	 * Filled once from PropertyReader when the class loads; holds the endpoint URLs looked up by
	 * key, such as service.accountopening.url and service.servicecontroller.url.
	 */
	public static Map<String, String> map = null;
	static {
		map = PropertyReader.read();
		// Credentials are decrypted on each authentication challenge, not cached, so changes in
		// the Security bean take effect on the next challenge.
		Authenticator auth = new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(new DesEncryptor().decrypt(Security.getBean().getServiceUserName()),
						new DesEncryptor().decrypt(Security.getBean().getServicePassword()).toCharArray());
			}
		};

		// setDefault is process-wide: every HTTP connection in the JVM that gets an authentication
		// challenge will receive these service credentials, including WSDL fetches made by the
		// service constructors below.
		Authenticator.setDefault(auth);
	}
	
	
	/**
	 * The port must be a JAX-WS proxy (a BindingProvider), or the cast throws ClassCastException;
	 * the endpoint address is overridden with map.get(urlKey), so a missing key sets a null
	 * address.
	 */
	public static void authenticateCall(Object port, String urlKey) {
		Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
		requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, map.get(urlKey));
		requestContext.put(BindingProvider.USERNAME_PROPERTY,
				new DesEncryptor().decrypt(Security.getBean().getServiceUserName()));
		requestContext.put(BindingProvider.PASSWORD_PROPERTY,
				new DesEncryptor().decrypt(Security.getBean().getServicePassword()));

		// A new header map replaces any HTTP request headers already set on this port's request
		// context, leaving only the Timeout header.
		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		headers.put("Timeout", Collections.singletonList("10000"));
		requestContext.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
	}
	
	/**
	 * Returns the OTP validator's JSON on OTP failure, the converted gateway response plus
	 * respcode/respdesc on success, a 99/01 JSON on customer-creation failure, and whatever
	 * responseJson holds (possibly null) if any step throws.
	 */
	public JSONObject accountOpeningNewCust(JSONObject request) {
		long stime = System.currentTimeMillis();
		JSONObject responseJson = null;
		try {
			log.debug("Enetered service manager !!!");
			// The service constructor reads the WSDL from the configured URL, and authenticateCall
			// then sets the same URL as the call endpoint.
			AccountOpenServicePortBindingQSService services = new AccountOpenServicePortBindingQSService(
					new URL(map.get("service.accountopening.url")));
			AccountOpenService port = services.getAccountOpenServicePortBindingQSPort();
			authenticateCall(port, "service.accountopening.url");
			// Optional keys default to an empty string; these values go to the stored record and
			// the audit row.
			String username = request.has("username") ? request.getString("username") : "";
			String channel = request.has("channel") ? request.getString("channel") : "";
			
			String cevarefno = request.has("cevarefno") ? request.getString("cevarefno") : "";
			
			String pndstatus = request.has("pndstatus") ? request.getString("pndstatus") : "";
			
			boolean pndbooleanstatus = true;
			
			// Only the exact value "F" turns the post-no-debit flag off; a missing key, empty
			// string or any other value leaves it true.
			if("F".equals(pndstatus)) {
				pndbooleanstatus = false;
			}

			log.info("cevarefno|" + cevarefno + "|pndstatus|" + pndstatus + "|pndbooleanstatus|"+pndbooleanstatus);
			
			
			// Stays false throughout and is passed as such to acctOpeningInsert.
			boolean txnagrstatus = false;
			
			CreateCustomerRequest createCustRequest = new CreateCustomerRequest();
			AccountOpeningWithIDRequest accountOpeningWithIDRequest = new AccountOpeningWithIDRequest();
			
			String respcode = null;
			String respMsg = null;
			String acctno = null;
			CreateCustomerResponse cresponse = null;
			// Required key: getString throws JSONException when initialamount is absent, which
			// lands in the outer catch before OTP validation, so the method returns null.
			String initialAmount = request.getString("initialamount");
			
			
			JSONObject otpValObj = AccountOpenNewOtpDao.otpValidation(request);
			log.info("cevarefno|"+cevarefno+"|Otp Response Json ["+otpValObj+"]");
			String otpRespCode = otpValObj.has("respcode") ? otpValObj.getString("respcode") : "";
			// Only respcode "00" passes; a missing respcode counts as failure. The early return
			// skips acctOpeningInsert and the audit trail, leaving only the OTPVALFAIL channel
			// status.
			if(!"00".equals(otpRespCode)) {
				request.put("status", "OTPVALFAIL");
				PayStackDao.updateChannelResponse(request);
				log.info("Otp Validation Failed");
				return otpValObj;
			}
			boolean status = true;

			String fname = request.has("fname") ? request.getString("fname") : "";
			// The literal "NA" means the name part is absent and is turned into an empty string
			// before use in both gateway requests and the SMS title.
			fname = "NA".equals(fname) ? "" : fname;
			String lname = request.has("lname") ? request.getString("lname") : "";
			lname = "NA".equals(lname) ? "" : lname;
			String mname = request.has("mname") ? request.getString("mname") : "";
			mname = "NA".equals(mname) ? "" : mname;
			
			log.info("cevarefno|"+cevarefno+"|fname|"+fname+"|lname|"+lname+"|mname|"+mname);

			if (status) {
				// for create customer request

				String prdCode = request.getString("productCode");
				log.info("cevarefno|"+cevarefno+"|prdCode|"+prdCode);
				// The customer category sent to the gateway depends only on the product code.
				String custCat = AccounTypeCaller.getCustCategory(prdCode);
				log.info("cevarefno|"+cevarefno+"|prdCode|"+prdCode+"|custCat|"+custCat);
				createCustRequest.setAcctCategory(custCat);
				createCustRequest.setAddress("NO_DATA1");
				createCustRequest.setAddress2("NO_DATA2");
				createCustRequest.setAddress3("NO_DATA3");
				createCustRequest.setBranch("682");
				createCustRequest.setCountry("NG");
				createCustRequest.setCountryOfResident("NG");
				createCustRequest.setCustID("");
				createCustRequest.setCustIdNo("");
				// Date of birth is reformatted using the two patterns "dd-MMM-yy" and
				// "dd-MMM-yyyy"; the same conversion is repeated for the account request below.
				createCustRequest.setDateOfBirth(StringWorker.convertDateforAll("dd-MMM-yy", request.getString("dateOfBirth"), "dd-MMM-yyyy"));
				createCustRequest.setEmail("");
				createCustRequest.setExpiryDate("");
				createCustRequest.setFirstName(fname);
				createCustRequest.setGender(request.getString("gender"));
				createCustRequest.setInitiatorID(request.has("initiatorID") ? request.getString("initiatorID") : "");
				createCustRequest.setIntroducerTag("ICS10090");
				createCustRequest.setIsStaff("N");
				createCustRequest.setIssueDate("");
				createCustRequest.setLanguage("ENG");
				createCustRequest.setLastName(lname);
				createCustRequest.setMaritaStatus("1");
				createCustRequest.setMiddleName(mname);
				createCustRequest.setMisClass("BIZ_SEG");
				createCustRequest.setMisCode("RPB_310");
				createCustRequest.setMotherMaidenName("");
				createCustRequest.setNationality("NG");
				createCustRequest.setNextOfKin("");
				createCustRequest.setNextOfKinMobileNumber("");
				createCustRequest.setProductCode(request.has("productCode") ? request.getString("productCode") : "");
				createCustRequest.setProfession("30");
				createCustRequest.setRelatioship("");
				// The branch key is required here; a null RM code falls back to the fixed default,
				// and the same rmcode value and fallback are reused for the account request.
				String rmcode = AccountOpeningDao.getRmCode(request.getString("branch"));
				log.info("Rm Code [" + rmcode + "] Brnach code [" + request.getString("branch") + "]");
				if (rmcode == null) {
					log.info("rmcode is null. default value");
					createCustRequest.setRmCode("5427114");
				} else {
					log.info("Rm Code [" + rmcode + "]");
					createCustRequest.setRmCode(rmcode);
				}
				createCustRequest.setSmsAlert(true);
				createCustRequest.setState("");
				createCustRequest.setTelephone(request.has("mobno") ? request.getString("mobno") : "");
				createCustRequest.setTelephone2(request.has("mobno") ? request.getString("mobno") : "");
				createCustRequest.setTheCity("");
				createCustRequest.setTitle("");
				// Built from the current time in milliseconds, so two requests in the same
				// millisecond get the same unique ID.
				createCustRequest.setUniqueID("PAN"+String.valueOf(System.currentTimeMillis()));
				createCustRequest.setVerifierID("");
				createCustRequest.setZipCode("");
				log.info("cevarefno|"+cevarefno+"|Customerid Request: " + new ObjectCreatorImpl().getJsonObject(createCustRequest));
				cresponse = port.createCustomerID(createCustRequest);
				log.info("cevarefno|"+cevarefno+"| getCustomerID   [" + cresponse.getCustomerID() + "] " 
						+ "getResponseCode   [" + cresponse.getResponseCode() + "] " 
						+ " getResponseMessage   [" + cresponse.getResponseMessage() + "]");

				// Customer creation succeeds only on code "0", while account opening below accepts
				// "0" or "00".
				if ("0".equals(cresponse.getResponseCode())) {
					// Progress markers keyed by cevarefno: CUST_ID, then ACCOUNTNO, then INIFUND
					// or INIFUNDFAIL on success; CUST_ID_FAIL or ACCOUNTNOFAIL mark where a run
					// stopped.
					PayStackDao.updateActProcess("CUST_ID", cresponse.getCustomerID(), cevarefno);
					// for account open with id

					accountOpeningWithIDRequest.setBranchCode("682");
					accountOpeningWithIDRequest.setCustID(cresponse.getCustomerID());
					accountOpeningWithIDRequest
							.setDateOfBirth(StringWorker.convertDateforAll("dd-MMM-yy", request.getString("dateOfBirth"), "dd-MMM-yyyy"));
					accountOpeningWithIDRequest.setLinkSignature("I");
					accountOpeningWithIDRequest.setPnd(true);
					accountOpeningWithIDRequest.setProductCode(request.getString("productCode"));
					accountOpeningWithIDRequest.setRelationship1("SOW");
					log.info("cevarefno|"+cevarefno+"| Rm Code [" + rmcode + "] Brnach code [" + request.getString("branch") + "]");
					if (rmcode == null) {
						log.info("cevarefno|"+cevarefno+"| rmcode is null. default value");
						accountOpeningWithIDRequest.setRmCode("5427114");
					} else {
						log.info("cevarefno|"+cevarefno+"|  Rm Code [" + rmcode + "]");
						accountOpeningWithIDRequest.setRmCode(rmcode);
					}
					// The account title is composed by ServiceManager.getCustomerName from the
					// optional title key and the three cleaned name parts.
					String title = ServiceManager.getCustomerName(request.has("title") ? request.getString("title") : "",fname,mname,lname);
					accountOpeningWithIDRequest.setTitle(title);
					accountOpeningWithIDRequest.setUnionMobileSubscribe("NGN");
					accountOpeningWithIDRequest.setInitiatorID("");
					accountOpeningWithIDRequest.setVerifierID("");
					// This later call decides the pnd value sent: pndstatus "F" sends false,
					// anything else sends true, replacing the true set earlier.
					accountOpeningWithIDRequest.setPnd(pndbooleanstatus);
					
					log.info("cevarefno|"+cevarefno+"|Customerid Request: " + new ObjectCreatorImpl().getJsonObject(accountOpeningWithIDRequest));

					AccountOpeningWithIDResponse response = port.openAccountWithExistingCustomerID(accountOpeningWithIDRequest);

					log.info("cevarefno|"+cevarefno+"| getAccountNumber   [" + response.getAccountNumber() + "]"
							+ "getCustomerID   [" + response.getCustomerID() + "]" 
							+ "getResponseCode   [" + response.getResponseCode() + "]" 
							+ "getResponseMessage   [" + response.getResponseMessage() + "]");

					// On account failure this converted response is returned as is, without the
					// respcode/respdesc keys added on success.
					responseJson = new ObjectCreatorImpl().getJsonObject(response);

					log.info("cevarefno|"+cevarefno+"| resp: " + responseJson.toString());

					respcode = response.getResponseCode();
					respMsg = response.getResponseMessage();
					acctno = response.getAccountNumber();

					if ("0".equals(respcode) || "00".equals(respcode)) {
						PayStackDao.updateActProcess("ACCOUNTNO", response.getAccountNumber(), cevarefno);
						respMsg = "Account Opened Succesfully. Account Number [" + acctno + "] Customer Id ["
								+ cresponse.getCustomerID() + "]";
						
						// Funding request for the initial deposit: an empty source account, the
						// new account as destination, and NO-AUTH type, authtype and authvalue, so
						// no PIN is supplied.
						JSONObject actInitObj = new JSONObject();
						actInitObj.put("fromAcccountNumber", "");
						actInitObj.put("toacccountNumber", acctno);
						actInitObj.put("amount", initialAmount);
						actInitObj.put("branchCode", "000");
						actInitObj.put("username", username);
						actInitObj.put("channel", "MOBILE");
						actInitObj.put("description", "Fund Transfer");
						actInitObj.put("pin", "");
						actInitObj.put("type", "NO-AUTH");
						actInitObj.put("authtype", "NO-AUTH");
						actInitObj.put("transdesc", "");
						actInitObj.put("authvalue", "NO-AUTH");
						actInitObj.put("cevarefno", cevarefno);
						actInitObj.put("toactname", fname);
						
						responseJson.put("respcode", "00");
						responseJson.put("respdesc", "ACCOUNT HAS BEEN OPENED. YOUR ACCOUNT NUMBER IS "+acctno);
						
						log.info("cevarefno|"+cevarefno+"|Username [" + acctno + "]" + "Inital Amount Request [" + actInitObj
								+ "]");
						
						// The account counts as opened whatever the transfer returns; respcode
						// stays "00" and only the progress marker records INIFUND or INIFUNDFAIL.
						JSONObject fundTransResp = PaystackServiceManager.iniFundTransferCall(actInitObj);
						responseJson.put("Username [" + acctno + "] FUND_TRANS_RESP", fundTransResp);
						// The final respdesc is the success message with account number and
						// customer ID; the transfer reply is kept under both a per-account key and
						// funtransresp.
						responseJson.put("respcode", "00");
						responseJson.put("respdesc", respMsg);
						responseJson.put("funtransresp",fundTransResp);
						// A transfer reply without respcode throws here, which skips the SMS,
						// acctOpeningInsert and the audit row, and returns the partly filled
						// responseJson from the catch path.
						if("00".equals(fundTransResp.getString("respcode"))) {
							PayStackDao.updateActProcess("INIFUND", response.getAccountNumber(), cevarefno);
						}else {
							PayStackDao.updateActProcess("INIFUNDFAIL", response.getAccountNumber(), cevarefno);
						}
						// A missing mobno is passed as "-", and no SMS is sent when the normalized
						// number equals "-".
						String mobNumber = ServiceManager.getMobileNo(request.has("mobno") ? request.getString("mobno") : "-");
						if(!"-".equals(mobNumber)) {
							JSONObject smsRequest = new JSONObject();
							smsRequest.put("mobileNo", mobNumber);
							smsRequest.put("message", respMsg);
							smsRequest.put("accountNo", "");
							log.info("cevarefno|"+cevarefno+"|Account number [" + acctno + "] smsRequest [" + smsRequest + "]");
							JSONObject smsresp = new ServiceManager().sendSMS(smsRequest);
							log.info("cevarefno|"+cevarefno+"|Account number [" + acctno + "] smsresp [" + smsresp + "]");
						}else {
							log.info("cevarefno|"+cevarefno+"|Account number [" + acctno + "] Mobile number is null ["+mobNumber+"]");
						}
					} else {
						log.info("cevarefno|"+cevarefno+"|Account Number Creation fail");
						PayStackDao.updateActProcess("ACCOUNTNOFAIL", "", cevarefno);
					}
				} else {
					log.info("cevarefno|"+cevarefno+"|Customer Id Number Creation fail");
					PayStackDao.updateActProcess("CUST_ID_FAIL", "", cevarefno);
					// Carries both response code pairs: responseCode 99 for gateway-style readers
					// and respcode 01 for channel readers, while the stored respcode/respMsg keep
					// the gateway's own values.
					responseJson = new JSONObject();
					responseJson.put("responseCode", "99");
					responseJson.put("responseMessage", "Issue in Account Opening");
					responseJson.put("respcode", "01");
					responseJson.put("respdesc", "Something went wrong. Please try again later");
					respcode = cresponse.getResponseCode();
					respMsg = cresponse.getResponseMessage();
				}
			} else {
				// Sets the 88/01 response with LMT_ERR used as the stored message when status is
				// false.
				log.info("cevarefno|"+cevarefno+"|Limit Error");
				respcode = "88";
				respMsg = LMT_ERR;
				responseJson = new JSONObject();
				responseJson.put("responseCode", "88");
				responseJson.put("responseMessage", LMT_ERR);
				responseJson.put("respcode", "01");
				responseJson.put("respdesc", "Something went wrong. Please try again later");
			}
			
			// save account open tnx
			AccountOpeningDao.acctOpeningInsert(createCustRequest, accountOpeningWithIDRequest, cresponse, channel, respcode, respMsg,txnagrstatus,username,acctno,cevarefno);
			
		 	// Account open tnx end

			JSONObject json = new JSONObject();
			json.put("userid", username);
			json.put("transCode", "ACC_OPEN_NEW");
			json.put("channel", channel);
			json.put("message", respMsg);
			json.put("ip", request.has("ip") ? request.getString("ip") : "");
			json.put("det1", request.has("det1") ? request.getString("det1") : "");
			json.put("det2", request.has("det2") ? request.getString("det2") : "");
			json.put("det3", request.has("det3") ? request.getString("det3") : "");
			// One audit row per completed attempt with code ACC_OPEN_NEW and the final respMsg;
			// the ip and det fields default to empty strings.
			JSONObject auditresp = CommonDao.auditTrailInsert(json);
			log.info("Audit responseJson [" + auditresp + "]");

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and recorded under the given label; no error JSON is built,
			// so callers may receive null.
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.services.core.ServiceManager.accountOpeningNewCust");
		}
		// Logged at trace level, so the elapsed time appears only when trace logging is enabled.
		log.trace("Time Taken Account Enquiry Call [" + (System.currentTimeMillis() - stime) + "]");
		return responseJson;
	}
	
	/**
	 * Returns 88 "Problem in Service" on any exception, 00 SUCCESS when the card service answers
	 * "00", 01 for any other answer, and 77 when the reply is null.
	 */
	public JSONObject actOpenInitiateDebitCardRequest(JSONObject request) {
		JSONObject responseJson = new JSONObject().put("respcode", "88").put("respdesc", "Problem in Service");
		try {
			ServiceControllers_Service service = new ServiceControllers_Service(new URL(map.get("service.servicecontroller.url")));
			ServiceControllers port = service.getServiceControllersPort();
			// Replaced with a fresh object holding the same 88 values, so failures after this
			// point still return the default.
			responseJson = new JSONObject();
			String respCode = "88";
			String respdesc = "Problem in Service";
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
			
			// All seven keys are required; a missing one throws JSONException, which skips saving
			// and auditing and returns the 88 default.
			String accountNo = request.getString("accountNo");
			String phoneNumber = request.getString("phoneNumber");
			String emailAddress = request.getString("emailAddress");
			String pickupBranch = request.getString("pickupBranch");
			String channel = request.getString("channel");
			String cardtype = request.getString("cardtype");
			String cardsubtype = request.getString("cardsubtype");
			// The current time in milliseconds serves as both the service request ID and the card
			// request ID, linking the two in the card service.
			long refno = System.currentTimeMillis();
			CardServiceRequestData requestData = new CardServiceRequestData();
			
			requestData.setAuthorizeUser("");
			requestData.setCreateDate(DebitCardDao.dateToXMLGregorianCalendar());
			requestData.setCreateUser("");
			requestData.setResponseCode("");
			requestData.setResponseMessage("");
			requestData.setSercieRequestId(refno);
			requestData.setServiceTypeId(1L);
			
			requestData.setAccountNo(accountNo);
			requestData.setCardPan("");
			requestData.setCardRequestId(refno);
			requestData.setCardType(cardtype);
			requestData.setCardSubType(cardsubtype);
			requestData.setCountry("NGN");
			requestData.setEmailAddress(emailAddress);
			requestData.setEndDate(DebitCardDao.convertDate("yyyy-MM-dd", "ENDDATE"));
			requestData.setPhoneNumber(phoneNumber);
			requestData.setPickupBranch(pickupBranch);
			requestData.setStartDate(DebitCardDao.convertDate("yyyy-MM-dd", "STARTDATE"));
			// The relationship manager is looked up from the account number rather than taken from
			// the request.
			requestData.setRelationshipManager(UserAuthentication.getAccountRM(accountNo));
			
			

			// The request is serialized before the call so the stored record keeps what was sent.
			JSONObject cardreq = new ObjectCreatorImpl().getJsonObject(requestData);

			CardServiceRequestData response = port.initiateCardRequest(requestData);
			JSONObject cardresp = new ObjectCreatorImpl().getJsonObject(response);
			if(response != null) {
				// The raw gateway code and message are kept for storage, while the caller only
				// sees the mapped 00 or 01.
				respCode = response.getResponseCode();
				respdesc = response.getResponseMessage();
				if("00".equals(respCode)) {
					responseJson.put("respcode", "00");
					responseJson.put("respdesc", "SUCCESS");
				}else {
					responseJson.put("respcode", "01");
					responseJson.put("respdesc", "Something Went wrong");
				}
			}else {
				respCode = "77";
				respdesc = "Something Went wrong";
				responseJson.put("respcode", "77");
				responseJson.put("respdesc", "Something Went wrong");
			}
			
			// Saves the request and reply JSON with the raw codes, for success and failure alike.
			DebitCardDao.saveDebitCardRequestData(accountNo,"","",phoneNumber,channel,emailAddress,pickupBranch,cardtype,cardsubtype,respCode,respdesc,cardreq,cardresp);
			log.info("Response - "+responseJson.toString());
			
			//auditTrailTable
			JSONObject json = new JSONObject();
			// The audit row is keyed by phone number, with the account number in det1 and email in
			// det2.
			json.put("userid", phoneNumber);
			json.put("transCode", "DB_CARD_REQ");
			json.put("channel", request.has("channel") ? request.getString("channel") : "");
			json.put("message", "phoneNumber ["+accountNo+"] Response [" + responseJson.toString()+"]");
			json.put("ip", request.has("ip") ? request.getString("ip") : "");
			json.put("det1", accountNo);
			json.put("det2", emailAddress);
			json.put("det3", request.has("det3") ? request.getString("det3") : "");
			JSONObject auditresp = CommonDao.auditTrailInsert(json);
			log.info("Audit responseJson [" + auditresp + "]");
											
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseJson;		
	}
}
