package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanrevan.core.common.ActivityHolder;
import com.lanrevan.data.Billing;
import com.lanrevan.data.PayParams;
import com.lanrevan.data.ResultCodes;
import com.lanrevan.pay.Client;
import com.lanrevan.stubs.PayServerStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentPollTest {
    private PayServerStub server;
    // what and code of the result that reached the host, by order
    private final Map<Billing, int[]> results = new ConcurrentHashMap<>();

    @Before
    public void setUpHost() throws Exception {
        server = PayServerStub.start();
        PayParams.serverAddress = server.address();
        Client.m_iOperatorId = 7;
        Client.m_sProductId = "P100";
        Client.m_sEncrypt = "sign-key";
        ActivityHolder.activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.resultHandler = new ActivityHolder.ResultHandler(Looper.getMainLooper(), msg -> {
            results.put((Billing) msg.obj, new int[] { msg.what, msg.arg1 });
            return true;
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Billing poll(String tid, int payType, boolean getResult, int... retries) {
        Billing bill = new Billing(ActivityHolder.activity, tid, 100, "coins");
        bill.setPayType(payType);
        bill.setGetResult(getResult);
        SdkUtils.runAsync(bill, tid, retries);
        return bill;
    }

    private int[] resultOf(Billing bill) throws InterruptedException {
        for (int i = 0; i < 600 && !results.containsKey(bill); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return results.get(bill);
    }

    @Test
    public void aPaidOrderComesBackAsSuccess() throws Exception {
        server.setStatus("T-PAID", "200");
        assertArrayEquals(new int[] { 14, ResultCodes.SUCCESS }, resultOf(poll("T-PAID", 0, false, 3)));
    }

    @Test
    public void statusesMapToResultCodes() throws Exception {
        server.setStatus("T3-OK", "200");
        server.setStatus("T4-FAIL", "605");
        server.setStatus("T4-RAW", "603");
        server.setStatus("T-PASS", String.valueOf(ResultCodes.PASSTHROUGH_CODE));
        server.setStatus("T-RETRY", "404", "200");
        server.setStatus("T-ZERO", "0", "200");
        server.setStatus("T-GONE", "404");
        Billing unpaid = poll("T-UNSET", 0, false, 3);
        Billing type3 = poll("T3-OK", 3, true, 3);
        Billing type4 = poll("T4-FAIL", 4, true, 3);
        Billing type4Raw = poll("T4-RAW", 4, false, 3);
        Billing passThrough = poll("T-PASS", 0, false, 3);
        Billing retried = poll("T-RETRY", 0, false, 2);
        // "0" waits and uses up a retry like any other unsettled answer
        Billing zero = poll("T-ZERO", 0, false, 1);
        Billing exhausted = poll("T-GONE", 0, false, 1);

        assertArrayEquals(new int[] { 14, ResultCodes.UNCONFIRMED }, resultOf(unpaid));
        assertArrayEquals(new int[] { 3, ResultCodes.SUCCESS }, resultOf(type3));
        assertArrayEquals(new int[] { 14, ResultCodes.FAILED }, resultOf(type4));
        assertArrayEquals(new int[] { 8, 603 }, resultOf(type4Raw));
        assertEquals("603", type4Raw.desc);
        assertArrayEquals(new int[] { 14, ResultCodes.PASSTHROUGH_CODE }, resultOf(passThrough));
        assertArrayEquals(new int[] { 14, ResultCodes.SUCCESS }, resultOf(retried));
        assertArrayEquals(new int[] { 14, ResultCodes.FAILED }, resultOf(zero));
        assertArrayEquals(new int[] { 14, ResultCodes.FAILED }, resultOf(exhausted));
    }

    @Test
    public void aServerThatIsDownOrAnswersNoJsonIsARequestError() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>sign in to the network</html>".getBytes();
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        PayParams.serverAddress = "http://127.0.0.1:" + page.getAddress().getPort();
        Billing notJson = poll("T-HTML", 0, false, 3);
        assertArrayEquals(new int[] { 14, ResultCodes.REQUEST_ERROR }, resultOf(notJson));
        assertNotNull(notJson.desc);
        page.stop(0);

        server.stop();
        PayParams.serverAddress = server.address();
        Billing down = poll("T-DOWN", 0, false, 3);
        assertArrayEquals(new int[] { 14, ResultCodes.REQUEST_ERROR }, resultOf(down));
        assertNotNull(down.desc);
    }
}
