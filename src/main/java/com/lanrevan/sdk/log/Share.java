package com.lanrevan.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;

public class Share {
	private static final String DEFAULT_PREFS_NAME = "share";
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	public static void init(Context context) {
		pref = context.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
	}

	public static void init(Context context, String name) {
		pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = pref.edit();
	}

	public static void setString(String key, String value) {
		editor.putString(key, value);
	}

	public static void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}
	public static void setInt(String key, int value) {
		editor.putInt(key, value);
	}

	public static String getString(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}
	public static int getInt(String key, int defaultValue) {
		return pref.getInt(key, defaultValue);
	}
	public static void commit()
	{
		editor.commit();
	}
}
