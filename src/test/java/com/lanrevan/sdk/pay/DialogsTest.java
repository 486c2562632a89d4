package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.lanrevan.core.common.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUpHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The SDK is called from the host's background threads; it posts to the UI thread
    private void fromBackground(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogInterface.OnClickListener record(String name) {
        return (dialog, which) -> clicked.add(name);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmDialog() throws Exception {
        fromBackground(() -> SdkUtils.showConfirmDialog(activity, "Pay", "Pay 30 coins?", record("yes"), record("no")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pay", shadowOf(dialog).getTitle());
        assertEquals("Pay 30 coins?", ((TextView) shadowOf(dialog).getView()).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("yes", "no"), clicked);
    }

    @Test
    public void loadingDialog() throws Exception {
        SdkUtils.hideLoading();
        fromBackground(() -> SdkUtils.showLoading(activity, "Paying", "connecting"));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("connecting", shadowOf(loading).getMessage().toString());

        fromBackground(() -> SdkUtils.showLoading(activity, "Paying", "waiting for the result"));
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals("waiting for the result", shadowOf(loading).getMessage().toString());

        SdkUtils.hideLoading();
        assertFalse(loading.isShowing());
        SdkUtils.hideLoading();
    }

    @Test
    public void infoAndAlertDialogs() throws Exception {
        fromBackground(() -> SdkUtils.showInfoMessage(activity, "Info", "Order saved"));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order saved", shadowOf(info).getMessage().toString());
        click(info, AlertDialog.BUTTON_POSITIVE);
        assertFalse(info.isShowing());

        fromBackground(() -> SdkUtils.showAlertWithButton(activity, "Error", "Payment failed", record("ok")));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment failed", shadowOf(alert).getMessage().toString());
        click(alert, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("ok"), clicked);
    }

    @Test
    public void toasts() {
        ActivityHolder.activity = null;
        SdkUtils.showToast("no host");
        assertNull(ShadowToast.getTextOfLatestToast());

        ActivityHolder.activity = activity;
        SdkUtils.showToast("paid");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
        SdkUtils.showShortToast(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
