package com.lanrevan.sdk.pay;

import android.content.Context;
import android.telephony.SmsManager;

import com.lanrevan.sdk.log.Trace;

class SmsSender {
	static void send(Context context, String dest, String text) {
		Trace.i("send sms to " + dest);
		SmsManager.getDefault().sendTextMessage(dest, null, text, null, null);
	}
}
