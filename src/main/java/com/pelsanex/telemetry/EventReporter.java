package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Session step failures (event 1104): another name of the StatRecorder store. */
public final class EventReporter {
    private static EventReporter instance;
    private final StatRecorder store;

    private EventReporter(StatRecorder store) {
        this.store = store;
    }

    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(StatRecorder.getInstance(context));
        }
        return instance;
    }

    public void report(int eventId, String value) {
        store.record(eventId, value);
    }
}
