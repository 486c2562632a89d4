package com.lanrevan.sdk.pay;

import android.content.DialogInterface;

import com.lanrevan.interfaceClass.MsisdnCallback;

/**
 * Cancel of the phone number input.
 */
class PhoneNumberCancelListener implements DialogInterface.OnClickListener {
    final PhoneNumberInputTask owner;
    private final MsisdnCallback callback;

    PhoneNumberCancelListener(PhoneNumberInputTask owner, MsisdnCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onResult(0);
    }
}
