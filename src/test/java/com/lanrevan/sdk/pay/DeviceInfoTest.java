package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static PackageInfo app(String packageName, String label, int versionCode, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionCode + ".0";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    private static NetworkInfo network(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceAndAppInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals("wifi", SdkUtils.getNetworkTypeName(activity));
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("3G", SdkUtils.getNetworkTypeName(activity));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", SdkUtils.getNetworkTypeName(activity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("unknow", SdkUtils.getNetworkTypeName(activity));

        shadowOf(telephony).setSubscriberId("466920000000001");
        assertEquals("466920000000001", SdkUtils.getSubscriberIdOrZero(activity));
        assertTrue(SdkUtils.isNoSimPhoneType());
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", SdkUtils.getDeviceId(activity));

        assertEquals("720x1280", SdkUtils.getScreenResolution(activity));
        assertEquals(String.valueOf(Math.sqrt(2.25 * 2.25 + 4 * 4)), SdkUtils.getScreenDiagonalInches(activity));
        assertEquals(2.0f, SdkUtils.getScreenDensity(activity), 0f);
        assertEquals(20, SdkUtils.dpToPx(activity, 10));
        assertEquals(10, SdkUtils.pxToDp(activity, 20));

        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Pixel 9 Pro");
        assertEquals("15", SdkUtils.getOsVersion(activity));
        assertEquals("Pixel9Pro", SdkUtils.getDeviceModel(activity));
        assertEquals(35, SdkUtils.getSdkVersion());
        String present = new String(Files.readAllBytes(Paths.get("/sys/devices/system/cpu/present"))).trim();
        assertEquals(Integer.parseInt(present.replaceAll(".*[-,]", "")) + 1, SdkUtils.countCpuCores());

        shadowOf(activity.getPackageManager()).installPackage(app("com.lanrevan", "Coin Shop", 12, 0));
        assertEquals("12.0", SdkUtils.getAppVersionName(activity));
        assertEquals("Coin Shop", SdkUtils.getAppLabel(activity));
        assertTrue(SdkUtils.getResourceId(activity, "string", "pay_title") != 0);
        assertEquals(0, SdkUtils.getResourceId(activity, "string", "no_such_string"));
    }

    @Test
    public void installedApps() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).installPackage(app("com.example.game", "Game", 3, 0));
        shadowOf(pm).installPackage(app("com.android.settings", "Settings", 35, ApplicationInfo.FLAG_SYSTEM));
        List<String> seen = new ArrayList<>();
        SdkUtils.forEachUserApp(context, (packageName, label, versionName, versionCode, flags) ->
                seen.add(packageName + " " + label + " " + versionName + " " + versionCode));
        assertTrue(seen.contains("com.example.game Game 3.0 3"));
        assertFalse(seen.stream().anyMatch(s -> s.startsWith("com.android.settings")));

        assertFalse(SdkUtils.isLineAppInstalled(context));
        shadowOf(pm).installPackage(app("jp.naver.line.android", "LINE", 229, 0));
        assertFalse(SdkUtils.isLineAppInstalled(context));
        shadowOf(pm).installPackage(app("jp.naver.line.android", "LINE", 230, 0));
        assertTrue(SdkUtils.isLineAppInstalled(context));
    }
}
