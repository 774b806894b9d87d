/*
 * Returns the same StatRecorder instance as every other tracker, whatever context is passed.
 */
package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Session step failures (event 1104): another name of the StatRecorder store. */
public final class EventReporter {
    public static StatRecorder getInstance(Context context) {
        return StatRecorder.getInstance(context);
    }
}
