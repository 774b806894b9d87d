/*
 * Gives callers the single StatRecorder instance; the context argument is not used.
 */
package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Alipay result check (event 1901): another name of the StatRecorder store. */
public final class StatReporter {
    public static StatRecorder getInstance(Context context) {
        return StatRecorder.getInstance(context);
    }
}
