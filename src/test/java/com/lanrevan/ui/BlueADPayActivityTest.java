/*
 * Checks which URLs BlueADPayActivity loads into its WebView. A shadow WebView records every
 * loadUrl call in a static list. Each test clears that list, starts the activity with the two URL
 * extras, and waits until the blue URL shows up. The line pay URL is expected first when it is
 * non-empty and is skipped when it is empty.
 */
package com.lanrevan.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlueADPayActivityTest.RecordingWebView.class)
public class BlueADPayActivityTest {

    /** Keeps every URL the pay screen's WebView is asked to load, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static, so it outlives each WebView and must be cleared per run; a
         * copy-on-write list lets the wait loop read it while loadUrl adds to it.
         */
        static final List<String> loaded = new CopyOnWriteArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Still passes the call on to ShadowWebView's own loadUrl.
            super.loadUrl(url);
        }
    }

    private List<String> openPayScreen(String linePayUrl, String blueUrl) throws InterruptedException {
        RecordingWebView.loaded.clear();
        Intent intent = new Intent().putExtra("line_pay_url", linePayUrl).putExtra("BluelURL", blueUrl);
        Robolectric.buildActivity(BlueADPayActivity.class, intent).setup();
        // Waits up to 100 × 50 ms = 5 seconds. The live list is returned, so a URL loaded after
        // the blue one could also show up in the assertion.
        for (int i = 0; i < 100 && !RecordingWebView.loaded.contains(blueUrl); i++) {
            Thread.sleep(50);
        }
        return RecordingWebView.loaded;
    }

    @Test
    public void loadsTheLinePayUrlThenTheBlueUrl() throws Exception {
        assertEquals(List.of("https://pay.test/line", "https://pay.test/blue"),
                openPayScreen("https://pay.test/line", "https://pay.test/blue"));
    }

    @Test
    public void anEmptyLinePayUrlIsNotLoaded() throws Exception {
        assertEquals(List.of("https://pay.test/blue"), openPayScreen("", "https://pay.test/blue"));
    }
}
