package com.lanrevan.core.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the host app hands to the SDK: its activity, and the handler that receives pay results.
 */
public class ActivityHolder {
	public static Activity activity;
	public static ResultHandler resultHandler;

	/**
	 * Hands each result to the host as a Message: what, arg1 = result code, arg2 = arg, obj = the billing.
	 */
	public static class ResultHandler extends Handler {
		public ResultHandler(Looper looper, Handler.Callback callback) {
			super(looper, callback);
		}

		public void sendResult(int what, int code, int arg, Object bill) {
			sendMessage(obtainMessage(what, code, arg, bill));
		}
	}

	public static boolean isActive() {
		return activity != null && !activity.isFinishing();
	}

	// The order's price as the host gave it
	public static int resolvePrice(String tid, int price) {
		return price;
	}
}
