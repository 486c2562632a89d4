package com.lanrevan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.lanrevan.core.common.ActivityHolder;
import com.lanrevan.data.Billing;
import com.lanrevan.data.PayParams;
import com.lanrevan.pay.Client;
import com.lanrevan.sdk.pay.SdkUtils;
import com.lanrevan.stubs.PayServerStub;
import com.lanrevan.ui.BlueADPayActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * What a host app does with the SDK, against the pay server's stand-in: run with `mvn -B test -Dtest=PayExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() throws Exception {
        PayServerStub server = PayServerStub.start();
        PayParams.serverAddress = server.address();
        Client.m_iOperatorId = 7;
        Client.m_sProductId = "P100";
        Client.m_sEncrypt = "sign-key";
        Client.m_iIMSI = "466920000000001";
        Client.m_DcbInfo.exploreNumber = "1999";

        // the pay screen
        Intent intent = new Intent().putExtra("line_pay_url", "").putExtra("BluelURL", "https://pay.test/order/1");
        BlueADPayActivity payScreen = Robolectric.buildActivity(BlueADPayActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && shadowOf(payScreen.mWebView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
        }
        System.out.println("pay screen: " + shadowOf(payScreen.mWebView).getLastLoadedUrl());

        // one order's result
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = host;
        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        ActivityHolder.resultHandler = new ActivityHolder.ResultHandler(Looper.getMainLooper(), msg -> codes.add(msg.arg1));
        SdkUtils.runAsync(new Billing(host, "T-1", 100, "coins"), "T-1", 3);
        Integer code = null;
        for (int i = 0; i < 300 && code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            code = codes.poll(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("order T-1 result code: " + code);

        // the phone number: the carrier hands the explore SMS on to the server
        BlockingQueue<Integer> found = new LinkedBlockingQueue<>();
        SdkUtils.exploreMsisdn(2, host, found::add);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        for (int i = 0; i < 100 && sms.getLastSentTextMessageParams() == null; i++) {
            Thread.sleep(50);
        }
        server.receiveSms("0912345678", sms.getLastSentTextMessageParams().getText());
        System.out.println("phone number: " + (found.poll(40, TimeUnit.SECONDS) == 1 ? Client.getMsNum() : "not found"));
        server.stop();
    }
}
