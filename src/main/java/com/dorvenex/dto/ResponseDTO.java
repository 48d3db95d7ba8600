package com.dorvenex.dto;

/** The POS channel's answer: a response code, its message and the data of the job. */
public class ResponseDTO {

	private String responseCode;
	private String message;
	private Object data;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
