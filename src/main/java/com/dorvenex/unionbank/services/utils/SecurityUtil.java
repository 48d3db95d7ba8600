/*
 * Builds random references of upper-case letters and digits, using one shared SecureRandom.
 */
package com.dorvenex.unionbank.services.utils;

import java.security.SecureRandom;

public class SecurityUtil {

	private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/** A random reference of len upper-case letters and digits. */
	public static String generateAlphaNumericRef(int len) {
		StringBuilder ref = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Each character is drawn uniformly from the 36 symbols; a len of 0 or less gives "".
			ref.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
		}
		return ref.toString();
	}
}
