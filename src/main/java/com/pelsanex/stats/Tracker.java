package com.pelsanex.stats;

import android.content.Context;

/** Event statistics of the cashier buttons: another name of telemetry.Tracker and its StatRecorder store. */
public final class Tracker {
    public static com.pelsanex.telemetry.Tracker getInstance(Context context) {
        return com.pelsanex.telemetry.Tracker.getInstance(context);
    }
}
