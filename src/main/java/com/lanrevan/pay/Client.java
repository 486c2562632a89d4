package com.lanrevan.pay;

/**
 * The SDK's state, set by the host app.
 */
public class Client {
	public static int m_iOperatorId;
	public static String m_iIMSI;
	public static String m_sProductId;
	public static String m_sEncrypt;
	public static DcbInfo m_DcbInfo = new DcbInfo();
	private static String msNum;

	public static class DcbInfo {
		// The number that the explore SMS goes to
		public String exploreNumber;
	}

	public static String getProductId() {
		return m_sProductId;
	}

	// The key that signs requests
	public static String getEncrypt() {
		return m_sEncrypt;
	}

	public static String getMsNum() {
		return msNum;
	}

	public static void setMsNum(String num) {
		msNum = num;
	}
}
