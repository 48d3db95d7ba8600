/*
 * Builds JSON request envelopes for a wallet back end, each holding a "jheader" (userid, flowid,
 * channel, requesttype and a nanosecond stamp) and a "jbody" whose servicecode names the
 * operation. Forward builders take fields from the caller's JSONObject and stamp references from
 * the clock. Each reversal builder instead reads the envelope a forward builder returned, reuses
 * its header and body values, prefixes the reference with "R", and adds reversal "Y" and
 * origintxnrefno. The builders share no state except the static logger. On a caught failure the
 * result is an empty JSONObject, because jheader and jbody are attached only after every field has
 * been set.
 */
package com.dorvenex.unionbank.wallet.customer.services.core.support;

import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
	/**
	 * Used only by the two account-opening builders, which log the whole incoming request before
	 * building.
	 */
	private static Logger logger = Logger.getLogger(RequestUtils.class);
	/**
	 * Both username and channel are required; if either is missing, getString throws a
	 * JSONException, which is caught, and the method returns an empty object. The body carries
	 * nothing but the service code.
	 */
	public JSONObject balanceInquiryRequest(JSONObject requestJSON) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.getString("username"));
			// flowid is the millisecond clock as a string, so two calls in the same millisecond
			// get the same flowid; the nanotime field below is the finer-grained stamp.
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.getString("channel"));
			jheader.put("requesttype", "WALBAL");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "ALLBALENQ");
			
			
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			// Every builder prints its finished envelope to standard output, including account and
			// amount fields.
			System.out.println(jrequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jrequest;
	}

	/**
	 * A static variant of the same pattern that puts its nanosecond stamp under "reqid" rather
	 * than "nanotime". Its catch block is empty, so a missing username or channel yields an empty
	 * object with nothing printed or logged.
	 */
	public static JSONObject ministatementRequest(JSONObject reqobj) {
		JSONObject jrequest = new JSONObject();
		try {
			String username = reqobj.getString("username");
			String channel = reqobj.getString("channel");
			JSONObject jheader = new JSONObject();
			jheader.put("userid", username);
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", channel);
			jheader.put("requesttype", "STMT");
			jheader.put("reqid", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "L5STMT");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {
		}
		return jrequest;
	}

	public static JSONObject walletToWalletTransferRequest(JSONObject reqobj) {
		JSONObject jrequest = new JSONObject();
		try {
			// Both accounts pass through CustomerCommonUtil.getMobNo: the credit side from the
			// beneficiary's "benmobno" and the debit side from the sender's "userid". The debit
			// account appears only in the narration, not as a body field.
			String craccount = CustomerCommonUtil.getMobNo(reqobj.getString("benmobno"));
			String draccount = CustomerCommonUtil.getMobNo(reqobj.getString("userid"));
			String userid = reqobj.getString("userid");
			String amount= reqobj.getString("amount");
			String channel = reqobj.getString("channel");
			System.out.println("userid|"+userid+"|draccount ["+draccount+"] craccount ["+craccount+"]");
			// payref is the absolute value of a fresh random long, in decimal, sent as
			// exttxnrefno. It is independent of the clock-based txnrefno below.
			long refNumber = new Random().nextLong();
			refNumber = Math.abs(refNumber);
			String payref=String.valueOf(refNumber);
			
			JSONObject jheader = new JSONObject();
			jheader.put("userid", userid);
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", channel);
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			// The "W2W" prefix sets wallet-to-wallet references apart from the bare millisecond
			// references of the other transaction builders, e.g. clock 1234 gives "W2W1234".
			jbody.put("txnrefno", "W2W"+System.currentTimeMillis());
			jbody.put("craccount", craccount);
			jbody.put("txnamount", amount);
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "T");
			jbody.put("servicecode", "CUSWAL2WAL");
			jbody.put("exttxnrefno", payref);
			// The narration embeds both derived accounts, so it holds whatever getMobNo returned
			// for each side.
			jbody.put("narration", "Transfer :USA/from "+draccount+" to "+craccount+" num");
			jbody.put("txnexactcode", "800001");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jrequest;
	}

	/**
	 * The header needs mobileno and channel, and since the header is built first, a missing one
	 * aborts before the body is built. That is why the body's mobileno default "" is never used.
	 * Every other personal field is optional and defaults to "". Only JSONException is caught
	 * here, so other runtime exceptions reach the caller.
	 */
	public static JSONObject accountOpening(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		try {
			// The logged line contains the full input object, personal fields included.
			logger.info("accountOpening request|"+request);
			JSONObject jheader = new JSONObject();
			jheader.put("userid", request.getString("mobileno"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", request.getString("channel"));
			jheader.put("requesttype", "WACOPEN");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "CUSWALACOPEN");
			jbody.put("fname", request.has("fname")?request.getString("fname"):"");
			jbody.put("mname",request.has("mname")?request.getString("mname"):"");
			jbody.put("lname", request.has("lname")?request.getString("lname"):"");
			jbody.put("gender", request.has("gender")?request.getString("gender"):"");
			jbody.put("email", request.has("email")?request.getString("email"):"");
			jbody.put("dob", request.has("dob")?request.getString("dob"):"");
			jbody.put("address", request.has("address")?request.getString("address"):"");
			jbody.put("mobileno", request.has("mobileno")?request.getString("mobileno"):"");		
			jbody.put("state", request.has("state")?request.getString("state"):"");				
			jbody.put("residential_lga", request.has("residential_lga")?request.getString("residential_lga"):"");				
			jbody.put("nationality", request.has("nationality")?request.getString("nationality"):"");
			jbody.put("mother_maiden_name", request.has("mother_maiden_name")?request.getString("mother_maiden_name"):"");
			// The open category is fixed to "SELF" here. The with-deposit variant takes it from
			// the caller's "acttype" instead.
			jbody.put("opencatg", "SELF");
			jbody.put("catgvalue", request.has("catgvalue")?request.getString("catgvalue"):"");
			// The opening id is "WAC" plus the millisecond clock, so openings in the same
			// millisecond share an id.
			jbody.put("acopenid", "WAC"+System.currentTimeMillis());//accountopeningid		
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	/**
	 * Same body as accountOpening, with three differences: service code CUSWALACOPENWITHDEP,
	 * opencatg read from a required "acttype", and an initial deposit amount.
	 */
	public static JSONObject accountOpeningWithIni(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		try {
			logger.info("accountOpening request|"+request);
			JSONObject jheader = new JSONObject();
			jheader.put("userid", request.getString("mobileno"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", request.getString("channel"));
			jheader.put("requesttype", "WACOPEN");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "CUSWALACOPENWITHDEP");
			jbody.put("fname", request.has("fname")?request.getString("fname"):"");
			jbody.put("mname",request.has("mname")?request.getString("mname"):"");
			jbody.put("lname", request.has("lname")?request.getString("lname"):"");
			jbody.put("gender", request.has("gender")?request.getString("gender"):"");
			jbody.put("email", request.has("email")?request.getString("email"):"");
			jbody.put("dob", request.has("dob")?request.getString("dob"):"");
			jbody.put("address", request.has("address")?request.getString("address"):"");
			jbody.put("mobileno", request.has("mobileno")?request.getString("mobileno"):"");		
			jbody.put("state", request.has("state")?request.getString("state"):"");				
			jbody.put("residential_lga", request.has("residential_lga")?request.getString("residential_lga"):"");				
			jbody.put("nationality", request.has("nationality")?request.getString("nationality"):"");
			jbody.put("mother_maiden_name", request.has("mother_maiden_name")?request.getString("mother_maiden_name"):"");
			// Unlike the optional personal fields, acttype is read with getString and no has()
			// check. If it is missing, the JSONException is caught and the result is empty.
			jbody.put("opencatg", request.getString("acttype"));		
			jbody.put("catgvalue", request.has("catgvalue")?request.getString("catgvalue"):"");		
			jbody.put("acopenid", "WAC"+System.currentTimeMillis());
			// The caller's "totalamount" becomes inidepamt, and it falls back to the string "0"
			// when absent.
			jbody.put("inidepamt", request.has("totalamount")?request.getString("totalamount"):"0");				
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	/**
	 * Every input here is optional, so a missing key never throws: userid comes from "mobile",
	 * txnamount defaults to "0", and the other strings default to "". The envelope it returns is
	 * the expected input of walletToOwnBankTransferReversalRequest.
	 */
	public JSONObject walletToOwnBankTransferRequest(JSONObject requestJSON) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.has("mobile")?requestJSON.getString("mobile"):"");
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.has("channel")?requestJSON.getString("channel"):"");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			// The transaction reference is just the millisecond clock, e.g. "1234"; its reversal
			// will later carry "R1234".
			String txnrefno = ""+System.currentTimeMillis();
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", requestJSON.has("txnamount")?requestJSON.getString("txnamount"):"0");
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSWAL2OWNAC");
			jbody.put("exttxnrefno", requestJSON.has("exttxnrefno")?requestJSON.getString("exttxnrefno"):"");
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	
	
	/**
	 * Takes the envelope returned by walletToOwnBankTransferRequest, not the original caller
	 * input. It reads jheader.userid and jheader.channel, plus jbody's txnrefno, txnamount,
	 * exttxnrefno and narration. The forward builder always sets all of these, so only an empty
	 * envelope from a failed forward call makes this throw, and that failure is caught and returns
	 * an empty object.
	 */
	public JSONObject walletToOwnBankTransferReversalRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			// flowid and nanotime are fresh stamps, so the reversal keeps the original user and
			// channel but not the original flow id.
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			// Prefixing "R" gives the reversal its own reference while origintxnrefno below keeps
			// the untouched original, e.g. "1234" gives txnrefno "R1234" and origintxnrefno
			// "1234".
			jbody.put("txnrefno", "R"+jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSWAL2OWNAC");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			// This flag and origintxnrefno are the only fields that tell a reversal apart from a
			// repeat of the forward request; service code, amount and txntype are copied or
			// repeated unchanged.
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}		
	
	/**
	 * Identical to the own-bank builder except for the service code CUSWAL2OTHAC, with the same
	 * optional inputs, "0" amount default and clock-based txnrefno.
	 */
	public JSONObject walletToOtherBankTransferRequest(JSONObject requestJSON) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.has("mobile")?requestJSON.getString("mobile"):"");
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.has("channel")?requestJSON.getString("channel"):"");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			String txnrefno = ""+System.currentTimeMillis();
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", requestJSON.has("txnamount")?requestJSON.getString("txnamount"):"0");
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSWAL2OTHAC");
			jbody.put("exttxnrefno", requestJSON.has("exttxnrefno")?requestJSON.getString("exttxnrefno"):"");
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	 
	
	/**
	 * Reverses an envelope from walletToOtherBankTransferRequest, following the same steps as the
	 * own-bank reversal but keeping service code CUSWAL2OTHAC.
	 */
	public JSONObject walletToOtherBankTransferReversalsRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", "R"+jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSWAL2OTHAC");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}
	
	/**
	 * userid, channel, walletPayRef, benmobile, txnamount and payref are required; only narration is
	 * optional. Here txnrefno is the caller's walletPayRef, not a clock value.
	 */
	public JSONObject accountToWalletRequest(JSONObject requestJSON) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			// The caller's walletPayRef becomes txnrefno, so a reversal needs that same value
			// again to build "R" plus walletPayRef.
			jbody.put("txnrefno", requestJSON.getString("walletPayRef"));
			// The credit account is derived from the beneficiary mobile via getMobNo, as in the
			// wallet-to-wallet builder.
			jbody.put("craccount", CustomerCommonUtil.getMobNo(requestJSON.getString("benmobile")));
			jbody.put("txnamount", requestJSON.getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSAC2WAL");
			jbody.put("exttxnrefno", requestJSON.getString("payref"));
			// The fallback narration is the literal word "narration", whereas the other
			// transaction builders fall back to "".
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}

	/**
	 * Needs a top-level "walletPayRef" on the object passed in, alongside its jheader and jbody.
	 * The reversal reference and origintxnrefno both come from that top-level value, while amount,
	 * exttxnrefno and narration come from jbody. A missing key is caught and gives an empty
	 * object.
	 */
	public JSONObject accountToWalletReversalsRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			
			JSONObject jbody = new JSONObject();
			// For example, walletPayRef "AB12" gives txnrefno "RAB12" and origintxnrefno "AB12".
			jbody.put("txnrefno", "R"+jinitrequest.getString("walletPayRef"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSAC2WAL");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			// Unlike the other builders, txnnano is stored here as a JSON number rather than a
			// string.
			jbody.put("txnnano", System.nanoTime());
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getString("walletPayRef"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	
	
	// pay bill
	public JSONObject payBillRequest(JSONObject requestJSON) {
		// Same optional-input pattern as the bank transfer builders, but a missing txnamount
		// defaults to "" rather than "0". The catch block is empty, so a failure returns an empty
		// object silently.
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.has("mobile")?requestJSON.getString("mobile"):"");
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.has("channel")?requestJSON.getString("channel"):"");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			// A millisecond reference, which payBillReversalsRequest later prefixes with "R".
			String txnrefno = ""+System.currentTimeMillis();
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", requestJSON.has("txnamount")?requestJSON.getString("txnamount"):"");
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSPAYBILL");
			jbody.put("exttxnrefno", requestJSON.has("exttxnrefno")?requestJSON.getString("exttxnrefno"):"");
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {			
		}
		return jrequest;
	}

	
	
	/**
	 * Reverses an envelope from payBillRequest, keeping service code CUSPAYBILL. If the forward
	 * envelope came back empty, the getJSONObject calls throw, and the caught exception leaves
	 * this result empty too.
	 */
	public JSONObject payBillReversalsRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", "R"+jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSPAYBILL");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	
	
	
	// USSD Airtime 
	public JSONObject ussdairtimeRequest(JSONObject requestJSON) {
		// The USSD airtime builder: userid from "mobile", every input optional, txnamount
		// defaulting to "", and service code CUSUSSDAIRTIME. The empty catch makes any failure
		// silent.
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", requestJSON.has("mobile")?requestJSON.getString("mobile"):"");
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.has("channel")?requestJSON.getString("channel"):"");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			String txnrefno = ""+System.currentTimeMillis();
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", requestJSON.has("txnamount")?requestJSON.getString("txnamount"):"");
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSUSSDAIRTIME");
			jbody.put("exttxnrefno", requestJSON.has("exttxnrefno")?requestJSON.getString("exttxnrefno"):"");
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {			
		}
		return jrequest;
	}

	
	
	/**
	 * Reverses an envelope from ussdairtimeRequest under the same service code, with the "R"
	 * reference, reversal flag and origintxnrefno built as in the other reversals.
	 */
	public JSONObject ussdairtimeReversalsRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", "R"+jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSUSSDAIRTIME");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	
	
	/**
	 * Same as the USSD airtime builder except for service code CUSAIRTIME. The header and body
	 * objects are created up front, which does not change the output, because both are attached
	 * only after all fields are set.
	 */
	public JSONObject paybillairtimeRequest(JSONObject requestJSON) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			JSONObject jbody = new JSONObject();
			jheader.put("userid", requestJSON.has("mobile")?requestJSON.getString("mobile"):"");
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", requestJSON.has("channel")?requestJSON.getString("channel"):"");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			// The reference is the millisecond clock, so two airtime requests in the same
			// millisecond get the same txnrefno and, if reversed, the same "R" reference.
			String txnrefno = ""+System.currentTimeMillis();
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", requestJSON.has("txnamount")?requestJSON.getString("txnamount"):"");
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSAIRTIME");
			jbody.put("exttxnrefno", requestJSON.has("exttxnrefno")?requestJSON.getString("exttxnrefno"):"");
			jbody.put("narration", requestJSON.has("narration")?requestJSON.getString("narration"):"");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {			
		}
		return jrequest;
	}

	/**
	 * Reverses an envelope from paybillairtimeRequest, reading its header user and channel and its
	 * body reference, amount, external reference and narration, and keeping service code
	 * CUSAIRTIME.
	 */
	public JSONObject paybillairtimeReversalsRequest(JSONObject jinitrequest) {
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", jinitrequest.getJSONObject("jheader").getString("userid"));
			jheader.put("flowid", ""+System.currentTimeMillis());
			jheader.put("channel", jinitrequest.getJSONObject("jheader").getString("channel"));
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", ""+System.nanoTime());
			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", "R"+jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jbody.put("txnamount", jinitrequest.getJSONObject("jbody").getString("txnamount"));
			jbody.put("curreny", "NAIRA");			
			jbody.put("txntype", "C");// c-credit,d-debit,T-Transfer			
			jbody.put("servicecode", "CUSAIRTIME");
			jbody.put("exttxnrefno", jinitrequest.getJSONObject("jbody").getString("exttxnrefno"));
			jbody.put("narration", jinitrequest.getJSONObject("jbody").getString("narration"));
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", ""+System.nanoTime());
			jbody.put("reversal", "Y");
			jbody.put("origintxnrefno", jinitrequest.getJSONObject("jbody").getString("txnrefno"));
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return jrequest;
	}	
}
