package com.lanrevan.data;

/**
 * The pay server's queries, under the address that the host app sets.
 */
public class PayParams {
	public static String serverAddress;

	public static String getResultQueryUrl() {
		return serverAddress + "/pay/result";
	}

	public static String getMsisdnQueryUrl() {
		return serverAddress + "/msisdn/query";
	}
}
