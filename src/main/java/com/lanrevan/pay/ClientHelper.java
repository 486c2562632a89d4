package com.lanrevan.pay;

public class ClientHelper {
	// The explore SMS: the server ties the sender's number to this IMSI
	public static String getExploreContent() {
		return "MSISDN " + Client.m_iIMSI;
	}
}
