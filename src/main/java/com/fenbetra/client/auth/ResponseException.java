package com.fenbetra.client.auth;

/**
 * A response that could not be taken: its message and error code (-1 login expired, -2 data error).
 */
public class ResponseException extends Exception {

	private final int errorCode;

	public ResponseException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
