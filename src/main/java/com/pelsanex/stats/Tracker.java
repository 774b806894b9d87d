/*
 * Hands back the one StatRecorder store; the given context plays no part in the choice.
 */
package com.pelsanex.stats;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Event statistics of the cashier buttons: another name of the StatRecorder store. */
public final class Tracker {
    public static StatRecorder getInstance(Context context) {
        return StatRecorder.getInstance(context);
    }
}
