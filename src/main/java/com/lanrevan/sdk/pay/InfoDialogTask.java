package com.lanrevan.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows alert dialog with default OK button that dismisses.
 */
class InfoDialogTask implements Runnable {
    
    private final Activity activity;
    private final CharSequence title;
    private final CharSequence message;
    
    InfoDialogTask(Activity activity, CharSequence title, CharSequence message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }
    
    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DismissClickListener(this));
        dialog.show();
    }
}
