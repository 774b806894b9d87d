package com.pelsanex.mpay.tools;

import android.content.Context;
import android.util.Log;

/**
 * SDK log
 */
public final class AppLogger {
	static Context context = null;
	private static int sequence = 0;
	public static boolean debugEnabled = false;

	public static void reportError() {
	}

	public static void logDebug(String info) {
		Log.e("baidu_pay", "+++++++" + info);
	}

	public static void reportWarning() {
	}

	public static void uploadDebugLog() {
		if (debugEnabled) {
			LogUploader cq = new LogUploader();
			cq.start();
		}
	}
}
