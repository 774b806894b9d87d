package com.pelsanex.stat;

import android.content.Context;

/** Event statistics of the top-up screens: another name of the StatRecorder store. */
public final class StatTracker {
    private static StatTracker instance;
    private final StatRecorder store;

    private StatTracker(StatRecorder store) {
        this.store = store;
    }

    public static StatTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatTracker(StatRecorder.getInstance(context));
        }
        return instance;
    }

    public void onEvent(int eventId) {
        store.record(eventId, "");
    }

    public void onEvent(int eventId, String value) {
        store.record(eventId, value);
    }
}
