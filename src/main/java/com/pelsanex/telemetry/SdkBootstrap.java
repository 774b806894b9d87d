/*
 * Adds a "start" line with the activity's package name and the extra text to the shared
 * StatRecorder list.
 */
package com.pelsanex.telemetry;

import android.app.Activity;

import com.pelsanex.stat.StatRecorder;

/** Telemetry start at SDK init: the start is the first record of the store. */
public final class SdkBootstrap {
    public void start(Activity activity, String extra) {
        StatRecorder.keep("start " + activity.getPackageName() + " " + extra);
    }
}
