package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Event statistics of the pay flow: another name of the StatRecorder store. */
public final class Tracker {
    private static Tracker instance;
    private final StatRecorder store;

    private Tracker(StatRecorder store) {
        this.store = store;
    }

    public static Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(StatRecorder.getInstance(context));
        }
        return instance;
    }

    public void track(int eventId) {
        store.record(eventId, "");
    }

    public void track(int eventId, String value) {
        store.record(eventId, value);
    }

    public void trackValue(int eventId, String value) {
        store.record(eventId, value);
    }
}
