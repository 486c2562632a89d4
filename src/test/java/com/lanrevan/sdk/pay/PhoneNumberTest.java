/*
 * Drives SdkUtils' phone-number lookup against a local PayServerStub inside Robolectric. Each test
 * points PayParams.serverAddress at a fresh server, seeds the IMSI and explore number on Client,
 * clears any known number, and then starts a lookup. The lookup's callback pushes result codes
 * into a queue that the test polls: 1 when a number is learned, 0 when the user cancels, and -1
 * when the server can't be reached. Dialogs and toasts are reached by idling the main looper,
 * while SMS and server work are awaited with bounded sleep loops.
 */
package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.lanrevan.core.common.ActivityHolder;
import com.lanrevan.data.PayParams;
import com.lanrevan.pay.Client;
import com.lanrevan.stubs.PayServerStub;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    private PayServerStub server;
    private Activity activity;
    /**
     * Callback results may come from the SDK's own threads, so a blocking queue lets tests wait
     * with a timeout and also check that no extra result follows.
     */
    private final BlockingQueue<Integer> results = new LinkedBlockingQueue<>();

    @Before
    public void setUpHost() throws Exception {
        server = PayServerStub.start();
        PayParams.serverAddress = server.address();
        Client.m_iIMSI = "466920000000001";
        Client.m_DcbInfo.exploreNumber = "1999";
        // Starts each test with no known number, so the later getMsNum checks can only pass if
        // this test's lookup or input set it.
        Client.setMsNum(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        // Drops any recorded SMS so that the wait loop and assertNull below only see a message
        // sent during this test.
        sms().clearLastSentTextMessageParams();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /**
     * Idles the main looper so posted UI work runs, then returns the newest showing dialog that is
     * not previous; passing the last dialog makes it wait for a new one. 600 tries of 100 ms give
     * up after about 60 seconds.
     */
    private AlertDialog waitForDialog(AlertDialog previous) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != previous && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no input dialog");
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles again after the click so the button handler's posted work, such as a toast or the
        // next dialog, has run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theExploreSmsTeachesTheServerTheNumber() throws Exception {
        SdkUtils.exploreMsisdn(2, activity, results::add);
        // Waits up to 100 × 50 ms = 5 seconds for the SDK to send the explore SMS.
        for (int i = 0; i < 100 && sms().getLastSentTextMessageParams() == null; i++) {
            Thread.sleep(50);
        }
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertEquals("1999", sent.getDestinationAddress());
        // Hands the SMS text to the server as if it came from this sender, so the server can
        // answer the SDK's number query with that number.
        server.receiveSms("0912345678", sent.getText());

        assertEquals(Integer.valueOf(1), results.poll(40, TimeUnit.SECONDS));
        assertEquals("0912345678", Client.getMsNum());
    }

    @Test
    public void afterThreeMissesTheUserIsAsked() throws Exception {
        SdkUtils.exploreMsisdn(2, activity, results::add);
        // The server never learns a number here, so the test expects the SDK to fall back to
        // asking the user.
        AlertDialog asked = waitForDialog(null);

        // Confirming with the input left empty is expected to show a toast and reopen the prompt,
        // without reporting a result.
        click(asked, AlertDialog.BUTTON_POSITIVE);
        assertEquals("please input your phone number", ShadowToast.getTextOfLatestToast());
        AlertDialog again = waitForDialog(asked);
        click(again, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));

        SdkUtils.requestUserTypePhoneNumber(activity, results::add);
        AlertDialog typed = waitForDialog(again);
        ((EditText) shadowOf(typed).getView()).setText("0987654321");
        click(typed, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(1), results.poll(5, TimeUnit.SECONDS));
        assertEquals("0987654321", Client.getMsNum());
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK report no network. The asserts run at once, so the
        // toast and the absence of any SMS are expected without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SdkUtils.exploreMsisdn(2, activity, results::add);
        assertEquals("network is invalid,please check your setting", ShadowToast.getTextOfLatestToast());
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void aServerThatIsDownIsReportedOnce() throws Exception {
        server.stop();
        SdkUtils.exploreMsisdn(2, activity, results::add);
        assertEquals(Integer.valueOf(-1), results.poll(10, TimeUnit.SECONDS));
        // Waits half a second so that a second -1 report would have arrived before the queue is
        // checked empty.
        Thread.sleep(500);
        assertNull(results.poll());
    }
}
