/*
 * Gates every call to android.util.Log behind a per-level static flag, so output for a severity
 * level can be switched off in one place. Each method checks its own flag and then forwards the
 * tag, message and optional throwable unchanged. As initialised, verbose and debug output is
 * dropped, while info, warn and error are printed.
 */
package com.sydelix.alliance.utils;

import android.util.Log;

public class MLog {
	/**
	 * The flags are private and never reassigned here, so changing which levels print means
	 * editing these initial values.
	 */
	private static boolean VERBOSE = false;
	private static boolean DEBUG = false;
	private static boolean INFO = true;
	private static boolean WARN = true;
	private static boolean ERR = true;

	public static void v(String t, String m) {
		if (VERBOSE)
			Log.v(t, m);
	}

	public static void v(String t, String m, Throwable w) {
		if (VERBOSE)
			Log.v(t, m, w);
	}

	public static void d(String t, String m) {
		if (DEBUG)
			Log.d(t, m);
	}

	public static void d(String t, String m, Throwable w) {
		if (DEBUG)
			Log.d(t, m, w);
	}

	public static void i(String t, String m) {
		if (INFO)
			Log.i(t, m);
	}

	public static void i(String t, String m, Throwable w) {
		if (INFO)
			Log.i(t, m, w);
	}

	public static void w(String t, String m) {
		if (WARN)
			Log.w(t, m);
	}

	public static void w(String t, String m, Throwable w) {
		if (WARN)
			Log.w(t, m, w);
	}

	public static void e(String t, String m) {
		if (ERR)
			Log.e(t, m);
	}

	public static void e(String t, String m, Throwable w) {
		if (ERR)
			Log.e(t, m, w);
	}
}
