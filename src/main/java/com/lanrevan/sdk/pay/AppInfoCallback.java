package com.lanrevan.sdk.pay;

/**
 * Handed in by the host app: receives each installed non-system app.
 */
public interface AppInfoCallback {
	void onAppInfo(String packageName, String label, String versionName, int versionCode, int flags);
}
