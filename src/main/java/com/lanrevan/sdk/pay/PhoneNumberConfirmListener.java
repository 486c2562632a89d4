package com.lanrevan.sdk.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;

/**
 * OK of the phone number input: takes the number, or asks again when the field is empty.
 */
class PhoneNumberConfirmListener implements DialogInterface.OnClickListener {
    final PhoneNumberInputTask owner;
    private final EditText edit;
    private final Context context;
    private final MsisdnCallback callback;

    PhoneNumberConfirmListener(PhoneNumberInputTask owner, EditText edit, Context context, MsisdnCallback callback) {
        this.owner = owner;
        this.edit = edit;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = edit.getText().toString().trim();
        if (number.length() == 0) {
            SdkUtils.showShortToast(context, "please input your phone number");
            owner.run();
            return;
        }
        Client.setMsNum(number);
        callback.onResult(1);
    }
}
