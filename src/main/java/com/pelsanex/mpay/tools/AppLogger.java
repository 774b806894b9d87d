/*
 * Logs call sites to logcat and, in debug mode with a Context set, appends them to a file in the
 * app's files directory, which uploadDebugLog sends off on a background thread.
 */
package com.pelsanex.mpay.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * SDK log
 */
public final class AppLogger {
	public static Context context = null;
	private static int sequence = 0;
	public static boolean debugEnabled = false;
	// 调试日志上传服务器 (LogUploader)
	public static String logHost = "203.0.113.10";

	public static void reportError() {
	}

	public static void logDebug(String info) {
		Log.e("baidu_pay", "+++++++" + info);
	}

	public static void reportWarning() {
	}

	public static void log() {
		logLocation(Log.DEBUG);
	}

	public static void logError() {
		logLocation(Log.ERROR);
	}

	public static void logInforLocation() {
		logLocation(Log.INFO);
	}

	public static void AppReportError() {
		logLocation(Log.ERROR);
	}

	// 记录调用位置 (类, 方法, 行号); 调试模式下追加到 iapppay/indebuginfo.log
	private static synchronized void logLocation(int priority) {
		// Index 2 skips logLocation and its public wrapper, so this must be reached through
		// exactly one wrapper to report that wrapper's caller.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		// sequence is advanced under the class lock, so lines are numbered uniquely across
		// threads.
		String line = (++sequence) + " " + caller.getClassName() + "."
				+ caller.getMethodName() + ":" + caller.getLineNumber();
		Log.println(priority, "baidu_pay", line);
		if (debugEnabled && context != null) {
			try {
				File dir = new File(context.getFilesDir(), "iapppay");
				dir.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(dir,
						"indebuginfo.log"), true);
				out.write((line + "\n").getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public static void uploadDebugLog() {
		if (debugEnabled) {
			LogUploader uploader = new LogUploader();
			uploader.start();
		}
	}
}
