package com.dorvenex.unionbank.wallet.customer.services.core.support;

import com.dorvenex.ubn.actopennew.actdoc.services.util.ActDocProcessFileData;

/**
 * The wallet's small helpers: mobile numbers as the bank stores them, OTPs and payment references.
 */
public class CustomerCommonUtil {

	/** A local number 0XXXXXXXXXX (or XXXXXXXXXX) as 234XXXXXXXXXX; 234... and anything else as given. */
	public static String getMobNo(String mobile) {
		String mobno = mobile == null ? "" : mobile.trim();
		if (mobno.startsWith("+")) {
			mobno = mobno.substring(1);
		}
		if (mobno.length() == 11 && mobno.startsWith("0")) {
			return "234" + mobno.substring(1);
		}
		if (mobno.length() == 10 && !mobno.startsWith("0")) {
			return "234" + mobno;
		}
		return mobno;
	}

	/** A random number of exactly len digits (the OTP). */
	public static String createRandomNumber(long len) {
		return ActDocProcessFileData.createRandomNumber(len);
	}

	/** A unique payment reference: the clock's millis and three random digits. */
	public static String getPaymentRefNo() {
		return System.currentTimeMillis() + createRandomNumber(3L);
	}
}
