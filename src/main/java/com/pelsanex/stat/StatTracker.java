/*
 * Returns the shared StatRecorder instance; the context is passed on and not used there.
 */
package com.pelsanex.stat;

import android.content.Context;

/** Event statistics of the top-up screens: another name of the StatRecorder store. */
public final class StatTracker {
    public static StatRecorder getInstance(Context context) {
        return StatRecorder.getInstance(context);
    }
}
