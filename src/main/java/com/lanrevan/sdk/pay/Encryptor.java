package com.lanrevan.sdk.pay;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request: the MD5 digest of its text, in hex.
 */
class Encryptor {
	static String encrypt(String text) {
		try {
			return SdkUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
