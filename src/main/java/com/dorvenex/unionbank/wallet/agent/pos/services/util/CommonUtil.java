/*
 * Builds the failure reply the POS services return, with a caller-given code and message, and
 * formats a date as text by a given pattern.
 */
package com.dorvenex.unionbank.wallet.agent.pos.services.util;

import com.dorvenex.dto.ResponseDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The POS services' helpers: the failure answer and dates as text. */
public class CommonUtil {

	public static ResponseDTO generateFailureMessage(String code, String message) {
		ResponseDTO responseDTO = new ResponseDTO();
		responseDTO.setResponseCode(code);
		responseDTO.setMessage(message);
		return responseDTO;
	}

	/**
	 * A new SimpleDateFormat is made on each call, so callers share no formatter state.
	 */
	public static String convertDateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
