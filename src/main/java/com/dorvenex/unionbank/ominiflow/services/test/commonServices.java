package com.dorvenex.unionbank.ominiflow.services.test;

import com.dorvenex.ubn.actopennew.actdoc.services.util.ActDocProcessFileData;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

/** The PIN's stored form, and random digits for references and OTPs. */
public class commonServices {

	/** The form MOB_CUSTOMER_MASTER.TXN_PIN holds: Base64 of the PIN's SHA-256, its last character ('=') dropped. */
	public static String hashPin(String pin) {
		return PasswordServiceDao.b64_sha256(pin);
	}

	/** A random number of exactly len digits. */
	public static String createRandomNumber(int len) {
		return ActDocProcessFileData.createRandomNumber(len);
	}
}
