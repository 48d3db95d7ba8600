/*
 * Builds sample wallet requests as two-part JSON envelopes. A jheader names the user, flow,
 * channel and request type, and a jbody holds the service code and its fields. run hands an
 * envelope to ServiceWrapper.caller, and main builds the balance inquiry, runs it and prints the
 * reply. The builders are independent of each other, and most of them print the envelope they
 * return. Clock readings make the flow ids and transaction references differ between runs.
 * balanceEnquiry also sends its envelope to ServiceImpl.walletBalance while it is being built.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.wallet.core.service.ServiceImpl;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitTest {
	public static void main(String[] args) {
		
		// An exception from building or running the request is caught here and printed, so main
		// ends without rethrowing.
		try {
			System.out.println(run(balanceInquiry()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Hands the whole envelope to a new ServiceWrapper and returns its reply unchanged; a
	 * JSONException from the call is passed to the caller, which in main is the catch around this
	 * call.
	 */
	public static JSONObject run(JSONObject jrequest) throws JSONException {
		return new ServiceWrapper().caller(jrequest);
				
	}
	
	public static JSONObject balanceInquiry(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			// Appending "" turns the long clock readings into strings, so flowid and nanotime go
			// into the JSON as text rather than numbers; flowid is in milliseconds, and nanotime
			// is a nanosecond counter reading.
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "MOBILE");
			jheader.put("requesttype", "WALBAL");
			jheader.put("nanotime", System.nanoTime()+"");
			//-----------FOR BALANCE INQUIRY---------------
			JSONObject jbody = new JSONObject();
			// A balance inquiry sends no amount or reference, only the service code in the body.
			jbody.put("servicecode", "ALLBALENQ");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the envelope is returned as far as it
			// was filled, possibly empty.
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject paybillairtime(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			JSONObject jbody = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			// The transaction builders use this header layout with requesttype TRANSAC.
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");

			// The reference is the millisecond clock as text, so two requests built in the same
			// millisecond get the same txnrefno; txnnano is read separately from the nanosecond
			// counter.
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			// Amount, currency, txntype C, external reference, narration and txnexactcode 800002
			// are the same fixed sample strings in paybillairtime, account2wallet, fundownbank,
			// fundotherbank, ussdairtime and paybill, which differ from each other only in
			// servicecode.
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			jbody.put("servicecode", "CUSAIRTIME");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject account2wallet(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			// Same body as paybillairtime except for service code CUSAC2WAL.
			jbody.put("servicecode", "CUSAC2WAL");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject fundownbank(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			// Same body as account2wallet except for service code CUSWAL2OWNAC.
			jbody.put("servicecode", "CUSWAL2OWNAC");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject fundotherbank(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			// Same body as fundownbank except for service code CUSWAL2OTHAC.
			jbody.put("servicecode", "CUSWAL2OTHAC");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject ussdairtime(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			// Same body as the other transaction builders except for service code CUSUSSDAIRTIME.
			jbody.put("servicecode", "CUSUSSDAIRTIME");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject paybill(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			String txnrefno = System.currentTimeMillis()+"";
			jbody.put("txnrefno", txnrefno);
			jbody.put("txnamount", "100");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "C");
			// Same body as the other transaction builders except for service code CUSPAYBILL.
			jbody.put("servicecode", "CUSPAYBILL");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800002");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject ministatement(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2343333333333");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			// The statement request uses requesttype STMT and puts the nanosecond reading under
			// reqid instead of nanotime; unlike most builders it does not print the envelope.
			jheader.put("requesttype", "STMT");
			jheader.put("reqid", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "L5STMT");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject initialDepositPaystack(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2340000000003");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", System.currentTimeMillis()+"");
			// The initial deposit names a credit account of type W and splits the narration into
			// credit, debit and fee parts, with txntype ATXN, amount 1000 and txnexactcode 000001.
			jbody.put("craccount", "1000000002");
			jbody.put("cracctype", "W");
			jbody.put("txnamount", "1000");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "ATXN");
			jbody.put("servicecode", "INICSHDEPPAYSTK");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("crnarration", "cr narration");
			jbody.put("drnarration", "dr narration");
			jbody.put("feenarration", "fee narration");
			jbody.put("txnexactcode", "000001");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (Exception e) {
			// This builder catches any Exception, not only JSONException, and returns whatever was
			// filled before the failure.
			e.printStackTrace();
		}
		return jrequest;
	}

	public static JSONObject wallet2wallet(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2341111111111");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime()+"");
			//-----------FOR WALLET TO WALLET TRANSFER---------------
			JSONObject jbody = new JSONObject();
			// The reference gets a W2W prefix, so a clock reading of 42 ms gives "W2W42".
			jbody.put("txnrefno", "W2W"+System.currentTimeMillis()+"");
			// The credit account is given as the same id that several other builders use as
			// userid, while this header's userid is a different id.
			jbody.put("craccount", "2343333333333");
			jbody.put("txnamount", "150");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "T");
			jbody.put("servicecode", "CUSWAL2WAL");
			jbody.put("exttxnrefno", "EXT123457");
			jbody.put("narration", "narration");
			jbody.put("txnexactcode", "800001");
			jbody.put("txnnano", System.nanoTime()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject balanceEnquiry(){
		JSONObject jrequest = new JSONObject();
		try {
			JSONObject jheader = new JSONObject();
			jheader.put("userid", "2348011111114");
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "WALBAL");
			jheader.put("nanotime", System.nanoTime()+"");
			//-----------FOR BALANCE INQUIRY---------------
			JSONObject jbody = new JSONObject();
			jbody.put("servicecode", "ALLBALENQ");
			jbody.put("accountno", "1000000002");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
			// Building this envelope also sends it straight to ServiceImpl.walletBalance and
			// prints the reply, without going through ServiceWrapper, so calling this method alone
			// already performs the inquiry.
			System.out.println(new ServiceImpl().walletBalance(jrequest));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}

	
	public static JSONObject accountOpenwithdep(){
		JSONObject jrequest = new JSONObject();
		try {
			String mobile = "2342222222223";
			JSONObject jheader = new JSONObject();
			jheader.put("userid", mobile);
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "WACOPEN");
			jheader.put("nanotime", System.nanoTime()+"");
			//-----------FOR ACCOUNT OPENING---------------
			JSONObject jbody = new JSONObject();
			// Opening with a deposit adds inidepamt to the fields that accountOpen sends, and uses
			// service code CUSWALACOPENWITHDEP.
			jbody.put("servicecode", "CUSWALACOPENWITHDEP");
			jbody.put("inidepamt", "1030");
			jbody.put("fname", "Alex");
			// Optional fields such as mname, residential_lga, nationality and mother_maiden_name
			// are sent as empty strings rather than left out.
			jbody.put("mname", "");
			jbody.put("lname", "Sample");
			jbody.put("gender", "male");
			jbody.put("email", "user.one@mail.example");
			jbody.put("dob", "28101982");
			jbody.put("address", "Sample City");
			jbody.put("mobileno", mobile);
			jbody.put("state", "Sample State");
			jbody.put("residential_lga", "");
			jbody.put("nationality", "");
			jbody.put("mother_maiden_name", "");
			jbody.put("opencatg", "SELF");
			// opencatg SELF is paired with catgvalue set to the same mobile number that fills
			// userid and mobileno.
			jbody.put("catgvalue", mobile);
			// acopenid is WAC followed by the millisecond clock, so a reading of 42 ms gives
			// "WAC42".
			jbody.put("acopenid", "WAC"+System.currentTimeMillis()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
	
	public static JSONObject accountOpen(){
		JSONObject jrequest = new JSONObject();
		try {
			String mobile = "2343333333333";
			JSONObject jheader = new JSONObject();
			jheader.put("userid", mobile);
			jheader.put("flowid", System.currentTimeMillis()+"");
			jheader.put("channel", "USSD");
			jheader.put("requesttype", "WACOPEN");
			jheader.put("nanotime", System.nanoTime()+"");
			//-----------FOR ACCOUNT OPENING---------------
			JSONObject jbody = new JSONObject();
			// Same fields as accountOpenwithdep except that there is no inidepamt, and the service
			// code is CUSWALACOPEN.
			jbody.put("servicecode", "CUSWALACOPEN");
			jbody.put("fname", "Jordan");
			jbody.put("mname", "");
			jbody.put("lname", "Sample");
			jbody.put("gender", "male");
			jbody.put("email", "user.two@mail.example");
			jbody.put("dob", "28101982");
			jbody.put("address", "Sample City");
			jbody.put("mobileno", mobile);
			jbody.put("state", "Sample State");
			jbody.put("residential_lga", "");
			jbody.put("nationality", "");
			jbody.put("mother_maiden_name", "");
			jbody.put("opencatg", "SELF");
			jbody.put("catgvalue", mobile);
			jbody.put("acopenid", "WAC"+System.currentTimeMillis()+"");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jrequest;
	}
}
