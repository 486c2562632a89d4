package com.lanrevan.data;

public class Config {
	// How the IMSI was read: 0 MediaTek, 1 MultiSim, 2 dual-SIM TelephonyManager, 5 the plain TelephonyManager
	public static int MOBILE_PHONE_TYPE = -1;
}
