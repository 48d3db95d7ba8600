/*
 * Fixed term-deposit booking values that implementing classes, such as CreateTermDepositRequest,
 * read by bare name. XREF is prefixed to the millisecond reference to form the cross reference.
 */
package com.dorvenex.unionbank.ominiflow.services.test;

public interface Coreconistants {
	// for TD booking
	public static final String INI_BRANCH_CODE = "000";
	public static final String CURRENCY = "NGN";
	public static final String AUTHSTATE = "I";
	public static final String DEFAULTACCBRANCH = "701";
	public static final String PRODUCT = "TDIC";
	public static final String XREF = "TDF-";

}
