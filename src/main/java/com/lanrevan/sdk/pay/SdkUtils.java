package com.lanrevan.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanrevan.core.store.TransactionStore;
import com.lanrevan.core.common.ActivityHolder;
import com.lanrevan.data.Config;
import com.lanrevan.data.PayOrder;
import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;
import com.lanrevan.sdk.log.Trace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SdkUtils {
	private static String defaultText = "";
	public static int smsSimSlot = 0;
	public static int noValue = -1;
	static final int[] retryDelays = { 10000, 13000, 12000, 11000, 10000, 8000, 7000 };
	public static String channelCode = "JMTT";
	private static final String hexDigits = "0123456789ABCDEF";

	public static int getResourceId(Context context, String type, String name) {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			Log.e("BLUE", "getIdByReflection error" + name);
		}
		return id;
	}

	private static String getIvSeed() {
		return "zxcvbnmk09876543";
	}

	public static int parseIntOrDefault(String input, int defaultValue) {
		int ret = defaultValue;
		try {
			ret = Integer.valueOf(input);
		} catch (Exception e) {
			Log.e("LanreVan", "toInt :" + input);
		}
		return ret;
	}

	public static int objectToInt(Object input, int defaultValue) {
		int ret = defaultValue;
		try {
			if (input == null) {
				ret = defaultValue;
			} else {
				ret = Integer.valueOf(input.toString());
			}
		} catch (Exception e) {
			Log.e("LanreVan", "toInt :" + input);
		}
		return ret;
	}

	public static String getNetworkTypeName(Context context) {
		String result = "unknow";
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if ((networkInfo != null) && ((networkInfo.isConnected()))) {
			String inter = networkInfo.getTypeName();
			if (inter.equalsIgnoreCase("WIFI")) {
				result = "wifi";
			} else if (inter.equalsIgnoreCase("MOBILE")) {
				if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
					if (isMobileDataFast(context))
						result = "3G";
					else {
						result = "2G";
					}
				} else
					result = "wap";
			} else {
				result = "unknow";
			}
		} else {
			result = "unknow";
		}
		return result;
	}

	private static boolean isMobileDataFast(Context context) {
		switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true;
		}

		return false;
	}

	public static void forEachUserApp(Context context, AppInfoCallback callback) {
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");

		PackageManager pm = context.getPackageManager();

		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

		int count = packageInfos.size();

		for (int i = 0; i < count; i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// skip system applications
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {

				callback.onAppInfo(packageInfo.applicationInfo.packageName,
						packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
						packageInfo.versionName, packageInfo.versionCode, 0);
			}
		}
	}

	public static boolean isNoSimPhoneType() {
		if (Config.MOBILE_PHONE_TYPE == 5) {
			return true;
		}
		return false;
	}

	public static String getSubscriberIdOrZero(Context context) {
		String imsi = readSubscriberIdViaReflection(context);
		if ((imsi == null) || ("".equals(imsi))) {
			Config.MOBILE_PHONE_TYPE = 5;
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				imsi = tm.getSubscriberId();
				if (imsi == null) {
					return "0000000000";
				}
			} catch (Exception e) {
				e.printStackTrace();

				Trace.e("this Phone Don't have SIM!");

				return "0000000000";
			}
		}

		return imsi;
	}

	// Tries the MediaTek, MultiSim and hidden TelephonyManager dual-SIM APIs in turn
	public static String readSubscriberIdViaReflection(Context context) {
		String imsi = "";
		try {
			Class<?> telephonyClass = Class.forName("android.telephony.TelephonyManager");
			Object defaultManager = telephonyClass.getMethod("getDefault", new Class[0]).invoke(telephonyClass, new Object[0]);

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Method smsSimMethod = tm.getClass().getMethod("getSmsDefaultSim", new Class[0]);

			smsSimSlot = ((Integer) smsSimMethod.invoke(tm, new Object[0])).intValue();
			Class<?> mediatekClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			Object mediatekManager = mediatekClass.getMethod("getDefault", new Class[0]).invoke(mediatekClass, new Object[0]);
			Method subscriberIdMethod = mediatekClass.getMethod("getSubscriberId", new Class[] { Integer.TYPE });

			Method msisdnMethod = mediatekClass.getMethod("getMsisdn", new Class[] { Integer.TYPE });
			Client.setMsNum((String) msisdnMethod.invoke(mediatekClass, new Object[] { Integer.valueOf(smsSimSlot) }));
			imsi = (String) subscriberIdMethod.invoke(mediatekManager, new Object[] { Integer.valueOf(smsSimSlot) });
			Config.MOBILE_PHONE_TYPE = 0;

			return imsi;
		} catch (Exception e) {
			e.printStackTrace();
			smsSimSlot = 0;
			if ((imsi != "") && (imsi != null)) {
				return imsi;
			}
			try {
				Class<?> multiSimClass = Class.forName("android.telephony.MultiSimTelephonyManager");

				Class<?>[] intParam = { Integer.TYPE };

				Method getDefaultMethod = multiSimClass.getMethod("getDefault", intParam);

				Object firstManager = getDefaultMethod.invoke(multiSimClass, new Object[] { Integer.valueOf(0) });
				Method simStateMethod = multiSimClass.getDeclaredMethod("getSimState", new Class[0]);

				simStateMethod.setAccessible(true);
				if (TelephonyManager.SIM_STATE_READY != ((Integer) simStateMethod.invoke(firstManager, new Object[0])).intValue()) {
					smsSimSlot = 1;
				} else {
					smsSimSlot = 0;
				}
				Object slotManager = getDefaultMethod.invoke(multiSimClass, new Object[] { Integer.valueOf(smsSimSlot) });
				Method subscriberInfoMethod = multiSimClass.getDeclaredMethod("getSubscriberInfo", new Class[0]);

				subscriberInfoMethod.setAccessible(true);
				Object subscriberInfo = subscriberInfoMethod.invoke(slotManager, new Object[0]);

				Method msisdnMethod = multiSimClass.getMethod("getMsisdn", new Class[] { Integer.TYPE });
				Client.setMsNum((String) msisdnMethod.invoke(slotManager, new Object[] { Integer.valueOf(smsSimSlot) }));

				Method subscriberIdMethod = subscriberInfo.getClass().getDeclaredMethod("getSubscriberId", new Class[0]);

				imsi = (String) subscriberIdMethod.invoke(subscriberInfo, new Object[0]);
				Config.MOBILE_PHONE_TYPE = 1;

				return imsi;
			} catch (Exception multiSimError) {
				multiSimError.printStackTrace();
				smsSimSlot = 0;
				if ((imsi != "") && (imsi != null))
					return imsi;
				try {
					Class<?> telephonyClass = Class.forName("android.telephony.TelephonyManager");

					Class<?>[] noParams = new Class[0];

					Method getDefaultMethod = telephonyClass.getMethod("getDefault", noParams);

					Object defaultManager = getDefaultMethod.invoke(telephonyClass, new Object[0]);
					Method msisdnMethod = telephonyClass.getMethod("getMsisdn", new Class[] { Integer.TYPE });
					Client.setMsNum((String) msisdnMethod.invoke(defaultManager, new Object[] { Integer.valueOf(smsSimSlot) }));
					Method simStateMethod = telephonyClass.getMethod("getSimState", new Class[] { Integer.TYPE });

					if (((Integer) simStateMethod.invoke(defaultManager, new Object[] { Integer.valueOf(0) })).intValue() != TelephonyManager.SIM_STATE_READY) {
						smsSimSlot = 1;
					} else {
						smsSimSlot = 0;
					}
					try {
						Method subscriberIdMethod = telephonyClass.getMethod("getSubscriberId", new Class[] { Integer.TYPE });
						imsi = (String) subscriberIdMethod.invoke(defaultManager, new Object[] { Integer.valueOf(smsSimSlot) });
						Config.MOBILE_PHONE_TYPE = 2;
					} catch (NoSuchMethodException noIntMethod) {
						Method subscriberIdLongMethod = telephonyClass.getMethod("getSubscriberId", new Class[] { Long.TYPE });
						imsi = (String) subscriberIdLongMethod.invoke(defaultManager, new Object[] { Long.valueOf(smsSimSlot) });

						Config.MOBILE_PHONE_TYPE = 2;
					}
				} catch (Exception telephonyError) {
					telephonyError.printStackTrace();
					smsSimSlot = 0;
				}
			}
		}
		return imsi;
	}

	public static final String getDeviceId(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getScreenResolution(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		return String.valueOf(screenWidth) + "x" + screenHeight;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceModel(Context context) {
		if (Build.MODEL != null) {
			return Build.MODEL.replace(" ", "");
		}

		return "unknown";
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static boolean isBlank(String str) {
		if ((str == null) || ("".equals(str)))
			return true;
		for (int i = 0; i < str.length(); i++) {
			if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t') && (str.charAt(i) != '\r')
					&& (str.charAt(i) != '\n')) {
				return false;
			}
		}
		return true;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static String getAppLabel(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	public static int countCpuCores() {
		try {
			File dir = new File("/sys/devices/system/cpu/");

			File[] files = dir.listFiles(new CpuDirFilter());

			return files.length;
		} catch (Exception e) {
		}
		return 1;
	}

	private static int getScreenHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static String getScreenDiagonalInches(Context context) {
		float width = getScreenWidthInches(context);
		float height = getScreenHeightInches(context);
		return String.valueOf(Math.sqrt(width * width + height * height));
	}

	private static float getScreenHeightInches(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels / (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
	}

	private static float getScreenWidthInches(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels / (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
	}

	public static void showConfirmDialog(Activity activity, String title, String message,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		activity.runOnUiThread(new AlertDialogTask(activity, title, message, positiveListener, negativeListener));
	}

	public static void runAsync(PayOrder payOrder, String transactionId, int... retryLimits) {
		new Thread(new PaymentPollTask(payOrder, transactionId, retryLimits)).start();
	}

	public static byte[] getBytesStub(String key) {
		return null;
	}

	public static void saveBytesStub(String key, byte[] data) {
	}

	public static HashMap readXmlKeys(Context context, String packageName, String assetName,
			ArrayList keys) {
		HashMap map = new HashMap();
		try {
			Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

			AssetManager assets = packageContext.getAssets();
			try {
				InputStream stream = assets.open(assetName);
				XmlPullParser parser = Xml.newPullParser();
				try {
					parser.setInput(stream, "utf-8");
					for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if (keys.contains(parser.getName())) {
								map.put(parser.getName(), parser.nextText());
							}
						}
					}

					stream.close();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return map;
	}

	public static byte[] hexToBytes(String value) {
		int len = value.length() / 2;
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			ret[i] = Integer.valueOf(value.substring(i << 1, (i << 1) + 2), 16).byteValue();
		}
		return ret;
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(bytes.length << 1);
		for (int i = 0; i < bytes.length; i++) {
			appendHexByte(buffer, bytes[i]);
		}
		return buffer.toString();
	}

	private static void appendHexByte(StringBuffer buffer, byte b) {
		buffer.append(hexDigits.charAt(0xF & b >> 4)).append(hexDigits
				.charAt(b & 0xF));
	}

	private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(seed);
		keyGenerator.init(128, random);
		return keyGenerator.generateKey().getEncoded();
	}

	// Values with a short "xx_" prefix use AES/CBC with the key as given; others use a key derived from it
	public static String decryptString(String encrypted, String key) {
		if (encrypted == null) {
			System.out.print("encrypted error!");
			return null;
		}
		int i = encrypted.indexOf("_");
		if ((i != -1) && (i < 3)) {
			String payload = encrypted.substring(i + 1);
			try {
				byte[] cipherBytes = hexToBytes(payload.replace("\r", "").replace("\n", ""));
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
				IvParameterSpec ivSpec = new IvParameterSpec(getIvSeed().getBytes());
				cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
				byte[] plainBytes = cipher.doFinal(cipherBytes);
				String result = new String(plainBytes).trim();
				return result;
			} catch (Exception e) {
				System.out.print("encrypted error!");
			}
			return null;
		}
		try {
			byte[] derivedKey = deriveAesKey(key.getBytes());
			byte[] cipherBytes = hexToBytes(encrypted);
			String result = new String(aesDecryptEcb(derivedKey, cipherBytes));
			return result;
		} catch (Exception e) {
			System.out.print("encrypted error!");
		}
		return null;
	}

	private static byte[] aesDecryptEcb(byte[] keyBytes, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}

	public static int getSdkVersion() {
		int i = -1;
		try {
			i = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		return i;
	}

	public static void showLoading(Activity activity, CharSequence title, CharSequence msg) {
		activity.runOnUiThread(new ProgressDialogTask(title, msg, activity));
	}

	public static void showInfoMessage(Activity activity, CharSequence title, CharSequence msg) {
		activity.runOnUiThread(new InfoDialogTask(activity, title, msg));
	}

	public static void showAlertWithButton(Activity activity, CharSequence title, CharSequence msg,
			DialogInterface.OnClickListener listener) {
		activity.runOnUiThread(new AlertDialogWithListenerTask(activity, title, msg, listener));
	}

	static ProgressDialog loadingDialog;

	public static void hideLoading() {
		Trace.i("hide loading");
		if (loadingDialog == null) {
			return;
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static void showToast(final String toastText) {
		if (ActivityHolder.activity != null) {
			Toast toast = Toast.makeText(ActivityHolder.activity, toastText, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void exploreMsisdn(int slot, Context context, MsisdnCallback callback) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showToast("network is invalid,please check your setting");
			return;
		}
		Trace.i("begin explore msisdn");
		if ((slot == 3) || (slot == 4) || (slot == 2)) {
			new Thread(new PhoneNumberPollTask(callback, context)).start();
		}
	}

	static void requestUserTypePhoneNumber(Context context, MsisdnCallback callback) {
		((Activity) context).runOnUiThread(new PhoneNumberInputTask(context, callback));
	}

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;

		return (int) (dp * density + 0.5F);
	}

	public static int pxToDp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;

		return (int) (px / density + 0.5F);
	}

	public static boolean isLineAppInstalled(Context context) {
		int recommendVersion = 230;

		String packageName = "jp.naver.line.android";
		PackageManager manager = context.getPackageManager();
		boolean flag = false;
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			if (recommendVersion > info.versionCode) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	public static boolean recordTransaction(Context context, String tid, int status) {
		TransactionStore store = new TransactionStore(context);
		String ts = getTimestamp();
		return store.addRecord(tid, ts, status);
	}

	public static boolean checkRecord(Context context, String tid) {
		TransactionStore store = new TransactionStore(context);
		return store.hasRecord(tid);
	}

	public static List loadRecords(Context context) {
		TransactionStore store = new TransactionStore(context);
		return store.getRecords();
	}

	public static String getTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date());
	}
}
