package com.lanrevan.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.lanrevan.data.ButtonLabels;

class AlertDialogTask implements Runnable {
	private final Activity activity;
	private final String title;
	private final String message;
	private final DialogInterface.OnClickListener positiveListener;
	private final DialogInterface.OnClickListener negativeListener;

	AlertDialogTask(Activity activity, String title, String message,
                                DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
	}

	@Override
	public void run() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		alertDialog.setTitle(this.title);
		TextView text = new TextView(this.activity);
		text.setText(this.message);
		text.setTextColor(Color.BLACK);
		alertDialog.setView(text);
		alertDialog.setPositiveButton(ButtonLabels.getText((byte) 0), this.positiveListener);
		alertDialog.setNegativeButton(ButtonLabels.getText((byte) 1), this.negativeListener);
		alertDialog.setCancelable(false);
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
}
