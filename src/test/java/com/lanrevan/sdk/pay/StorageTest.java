/*
 * Checks SdkUtils' transaction record store and the Share preference wrapper against Robolectric's
 * application context. Records are written with a status, then looked up by id and listed back in
 * write order with a 14-digit time field. Share values are set, committed and read back, first in
 * the default store and then in one named "orders".
 */
package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.lanrevan.sdk.log.Share;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recordedTransactionsAreFoundAndListed() {
        assertTrue(SdkUtils.recordTransaction(context, "T-1", 1));
        // A status of 0 is still stored, and checkRecord below finds it, so a record is found
        // whatever its status.
        assertTrue(SdkUtils.recordTransaction(context, "T-2", 0));

        assertTrue(SdkUtils.checkRecord(context, "T-1"));
        assertTrue(SdkUtils.checkRecord(context, "T-2"));
        assertFalse(SdkUtils.checkRecord(context, "T-UNKNOWN"));
        // Records come back in the order they were written, each holding tid, time and status.
        List<ContentValues> records = SdkUtils.loadRecords(context);
        assertEquals(2, records.size());
        assertEquals("T-1", records.get(0).getAsString("tid"));
        assertTrue(records.get(0).getAsString("time").matches("\\d{14}"));
        assertEquals(Integer.valueOf(1), records.get(0).getAsInteger("status"));
        assertEquals(Integer.valueOf(0), records.get(1).getAsInteger("status"));
    }

    @Test
    public void preferencesReadBack() {
        Share.init(context);
        Share.setString("user", "ann");
        Share.setInt("coins", 30);
        Share.setBoolean("paid", true);
        Share.commit();
        assertEquals("ann", Share.getString("user", ""));
        assertEquals(30, Share.getInt("coins", 0));
        assertTrue(Share.getBoolean("paid", false));
        // A key that was never set returns the given default.
        assertEquals(-1, Share.getInt("missing", -1));

        // After switching to the "orders" store, the "user" key written earlier is not there, so
        // its default comes back.
        Share.init(context, "orders");
        Share.setString("last", "T-9");
        Share.commit();
        assertEquals("T-9", Share.getString("last", ""));
        assertEquals("none", Share.getString("user", "none"));
    }
}
