package com.lanrevan.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

/**
 * Shows/updates a progress dialog.
 */
class ProgressDialogTask implements Runnable {
    
    private final CharSequence title;
    private final CharSequence message;
    private final Activity activity;
    
    ProgressDialogTask(CharSequence title, CharSequence message, Activity activity) {
        this.title = title;
        this.message = message;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (SdkUtils.loadingDialog == null || !SdkUtils.loadingDialog.isShowing()) {
            SdkUtils.loadingDialog = new ProgressDialog(activity,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            SdkUtils.loadingDialog.setCancelable(false);
            SdkUtils.loadingDialog.setCanceledOnTouchOutside(false);
            SdkUtils.loadingDialog.setTitle(title);
            SdkUtils.loadingDialog.setMessage(message);
            SdkUtils.loadingDialog.setIndeterminate(true);
            SdkUtils.loadingDialog.show();
        } else {
            SdkUtils.loadingDialog.setTitle(title);
            SdkUtils.loadingDialog.setMessage(message);
        }
    }
}
