package com.lanrevan.sdk.pay;

import android.content.DialogInterface;

/**
 * Simple click listener that dismisses a dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final InfoDialogTask owner;

    DismissClickListener(InfoDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
