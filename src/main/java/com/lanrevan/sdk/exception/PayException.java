package com.lanrevan.sdk.exception;

public class PayException extends Exception {
	public PayException(Throwable cause) {
		super(cause);
	}
}
