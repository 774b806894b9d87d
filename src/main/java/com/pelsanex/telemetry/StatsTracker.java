package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Event statistics of the cashier view: another name of the StatRecorder store. */
public final class StatsTracker {
    private static StatsTracker instance;
    private final StatRecorder store;

    private StatsTracker(StatRecorder store) {
        this.store = store;
    }

    public static StatsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatsTracker(StatRecorder.getInstance(context));
        }
        return instance;
    }

    public void logEvent(int eventId) {
        store.record(eventId, "");
    }

    public void logEvent(int eventId, String value) {
        store.record(eventId, value);
    }
}
