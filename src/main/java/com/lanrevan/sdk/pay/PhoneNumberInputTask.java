package com.lanrevan.sdk.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.lanrevan.interfaceClass.MsisdnCallback;

/**
 * Shows dialog for user to manually enter phone number.
 */
class PhoneNumberInputTask implements Runnable {
    
    private final Context context;
    private final MsisdnCallback callback;
    
    PhoneNumberInputTask(Context context, MsisdnCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        SdkUtils.hideLoading();
        AlertDialog dialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setTitle("Tips");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        EditText edit = new EditText(context);
        edit.setHint("please input your phone number");
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        dialog.setView(edit);
        
        // Positive button - OK
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new PhoneNumberConfirmListener(this, edit, context, callback));
        
        // Negative button - Cancel
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new PhoneNumberCancelListener(this, callback));
        
        dialog.show();
    }
}
