/*
 * Turns a flat JSON term-deposit request into a TdBookingCreation booking. buildRequest copies the
 * caller's fields and takes branch, currency, auth state, product and default-account branch from
 * the Coreconistants constants. It also stamps a millisecond reference and today's date from
 * getDate. main assembles a sample request map and prints a fresh reference.
 */
package com.dorvenex.unionbank.ominiflow.serviceimpl;

import com.dorvenex.unionbank.ominiflow.service.OminiPSManager;
import com.dorvenex.unionbank.ominiflow.services.test.Coreconistants;
import com.dalrevex.gateway.TdBookingCreation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CreateTermDepositRequest extends OminiPSManager implements Coreconistants {

	/**
	 * Copies the request's free fields onto a booking and fills branch, currency, auth state,
	 * product and default-account branch from Coreconistants. A missing key throws on getString,
	 * and the catch throws it on as an IllegalArgumentException: no half-filled booking is returned.
	 */
	public static TdBookingCreation buildRequest(JSONObject jTDrequest) {
		TdBookingCreation tdBookcreation = new TdBookingCreation();
		try {

			// One millisecond timestamp serves as both the user reference and the suffix of the
			// cross reference. At 1572300000000 the booking gets uref "1572300000000" and xref
			// "TDF-1572300000000". Two builds in the same millisecond share both values.
			String refnum = "" + System.currentTimeMillis();
			tdBookcreation.setIntrate(jTDrequest.getString("intrate"));
			tdBookcreation.setPAmt(jTDrequest.getString("pamount"));
			tdBookcreation.setPAuthstat(AUTHSTATE);
			tdBookcreation.setPBrn(INI_BRANCH_CODE);
			tdBookcreation.setPCcy(CURRENCY);
			tdBookcreation.setPCpty(jTDrequest.getString("customerid"));
			tdBookcreation.setPDfltacc(jTDrequest.getString("dfltacc"));
			tdBookcreation.setPDfltaccbrn(DEFAULTACCBRANCH);
			tdBookcreation.setPMatdt(jTDrequest.getString("PMatdt"));
			tdBookcreation.setPMattype(jTDrequest.getString("mattype"));
			tdBookcreation.setPOrglstdt(jTDrequest.getString("orglstdt"));
			tdBookcreation.setPPrd(PRODUCT);
			tdBookcreation.setPScode(jTDrequest.getString("scode"));
			tdBookcreation.setPTdesc(jTDrequest.getString("tdesc"));
			tdBookcreation.setPTenor(jTDrequest.getString("tenor"));
			// The transaction date is always the current date, not the request's "trndt".
			tdBookcreation.setPTrndt(getDate());
			tdBookcreation.setPUref(refnum);
			tdBookcreation.setPValdt(jTDrequest.getString("valdt"));
			tdBookcreation.setPXref(XREF + refnum);

		} catch (Exception e) {
			throw new IllegalArgumentException("Incomplete term deposit request", e);
		}

		return tdBookcreation;
	}

	/**
	 * Keys such as branch, currency, prd, trndt, uref and xref are put into the map, but
	 * buildRequest takes those values from constants, getDate or the timestamp. buildRequest is
	 * not called here.
	 */
	public static void main(String[] args) {

		JSONObject jrequest = new JSONObject();
		try {

			jrequest.put("reqtype", "BOOK_TERM_DEPOSIT");

			jrequest.put("intrate", "0.5");
			jrequest.put("pamount", "5000");
			jrequest.put("pauthstate", "");
			jrequest.put("branch", "701");
			jrequest.put("currency", "NGN");
			jrequest.put("accountNumber", "007534620");
			jrequest.put("dfltacc", "0079699841");
			jrequest.put("PDfltaccbrn", "701");
			jrequest.put("PMatdt", "28-Oct-2020");
			jrequest.put("mattype", "F");
			jrequest.put("orglstdt", "29-Oct-2019");
			jrequest.put("prd", "TDSS");
			jrequest.put("scode", "N");
			jrequest.put("tdesc", "TDSS BOOKED FOR 365 DAYS CONTACT CENTER");
			jrequest.put("tenor", "365");
			jrequest.put("trndt", "29-Oct-2019");
			jrequest.put("uref", "");
			jrequest.put("valdt", "29-Oct-2019");
			jrequest.put("xref", "TDF-1111355129");

			String refnum = "" + System.currentTimeMillis();
			System.out.println("refnum-->" + refnum);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Formats the current date as dd-MMM-yyyy, e.g. "29-Oct-2019", with the month abbreviation
	 * following the JVM's default locale. A new SimpleDateFormat per call avoids sharing that
	 * class, which is not thread-safe.
	 */
	public static String getDate() {
		Date date = new Date();
		SimpleDateFormat formate = new SimpleDateFormat("dd-MMM-yyyy");
		return formate.format(date);
	}
}
