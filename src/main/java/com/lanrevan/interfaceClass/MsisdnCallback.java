package com.lanrevan.interfaceClass;

/**
 * Handed in by the host app: 1 when the phone number is known, 0 when the user cancelled, -1 on a request error.
 */
public interface MsisdnCallback {
	void onResult(int result);
}
