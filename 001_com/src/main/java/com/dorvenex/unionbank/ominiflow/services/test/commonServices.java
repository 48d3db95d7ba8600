package com.dorvenex.unionbank.ominiflow.services.test;

import com.dorvenex.ubn.actopennew.actdoc.services.util.ActDocProcessFileData;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/** The PIN's stored form, and random digits for references and OTPs. */
public class commonServices {

	/** The form MOB_CUSTOMER_MASTER.TXN_PIN holds: Base64 of the PIN's SHA-256, its last character ('=') dropped. */
	public static String genaratePassword(String pin) {
		String hash = Base64.encodeBase64String(DigestUtils.sha256(pin)).trim();
		return hash.substring(0, hash.length() - 1);
	}

	/** A random number of exactly len digits. */
	public static String createRandomNumber(int len) {
		return ActDocProcessFileData.createRandomNumber(len);
	}
}
