package com.lanrevan.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows alert dialog with a custom click listener.
 */
class AlertDialogWithListenerTask implements Runnable {
    
    private final Activity activity;
    private final CharSequence title;
    private final CharSequence message;
    private final DialogInterface.OnClickListener listener;
    
    AlertDialogWithListenerTask(Activity activity, CharSequence title,
                                 CharSequence message, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", listener);
        dialog.show();
    }
}
