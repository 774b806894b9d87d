/*
 * Returns StatRecorder's single instance, so its events land in the same list as all others.
 */
package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Event statistics of the cashier view: another name of the StatRecorder store. */
public final class StatsTracker {
    public static StatRecorder getInstance(Context context) {
        return StatRecorder.getInstance(context);
    }
}
