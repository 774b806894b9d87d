package com.pelsanex.telemetry;

import android.content.Context;

import com.pelsanex.stat.StatRecorder;

/** Alipay result check (event 1901): another name of the StatRecorder store. */
public final class StatReporter {
    private static StatReporter instance;
    private final StatRecorder store;

    private StatReporter(StatRecorder store) {
        this.store = store;
    }

    public static StatReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatReporter(StatRecorder.getInstance(context));
        }
        return instance;
    }

    public void report(int eventId, String value) {
        store.record(eventId, value);
    }
}
