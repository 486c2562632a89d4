package com.lanrevan.data;

public class ResultCodes {
	public static final int SUCCESS = 200;
	public static final int UNCONFIRMED = 601;
	public static final int PASSTHROUGH_CODE = 602;
	public static final int FAILED = 605;
	public static final int REQUEST_ERROR = -1;
	public static final int UNEXPECTED_ERROR = -2;
}
