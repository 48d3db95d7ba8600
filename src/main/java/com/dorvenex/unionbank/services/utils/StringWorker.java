package com.dorvenex.unionbank.services.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Text helpers of the bank service callers. */
public class StringWorker {

	/** The date in one pattern written in another, e.g. ("dd-MMM-yy", "01-Jan-80", "dd-MMM-yyyy") gives "01-Jan-1980"; "" when it does not parse. */
	public static String convertDateforAll(String fromPattern, String value, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
