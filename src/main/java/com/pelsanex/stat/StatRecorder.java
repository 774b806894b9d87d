/*
 * Keeps a single in-memory list of text lines, and every tracker class returns this store whatever
 * Context it is given. Events become "id:value" lines through record, which all the track,
 * onEvent, logEvent and report overloads call; other code adds free-form lines through the static
 * keep. Each kept line is also logged at debug level, and flush logs the whole list with the app
 * id and trans sign, then empties it.
 */
package com.pelsanex.stat;

import android.content.Context;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The one statistics store behind every tracker name (StatTracker, telemetry.Tracker, stats.Tracker,
 * StatsTracker, EventReporter, StatReporter) and the pay/transaction/user records. No server is named:
 * what is kept goes to the log, and flush() hands it all over and starts again.
 */
public final class StatRecorder {
    private static final StatRecorder INSTANCE = new StatRecorder();
    private final List<String> kept = new ArrayList<String>();
    private String transSign;
    private String appId;

    public static StatRecorder getInstance(Context context) {
        // The context is ignored, so every caller shares INSTANCE.
        return INSTANCE;
    }

    /** Keeps one record that is not an event (order, transaction, pay success, user id). */
    public static void keep(String line) {
        INSTANCE.kept.add(line);
        Logger.debug("StatRecorder", "keep", line);
    }

    /** Keeps event {@code eventId} with its value, e.g. 1104 "99#0". */
    public void record(int eventId, String value) {
        // Example: event 1104 with "99#0" is kept as "1104:99#0"; the overloads without a value
        // keep "1104:".
        keep(eventId + ":" + value);
    }

    /** The names the trackers call the same recording by. */
    public void track(int eventId) {
        record(eventId, "");
    }

    public void track(int eventId, String value) {
        record(eventId, value);
    }

    public void trackValue(int eventId, String value) {
        record(eventId, value);
    }

    public void onEvent(int eventId) {
        record(eventId, "");
    }

    public void onEvent(int eventId, String value) {
        record(eventId, value);
    }

    public void logEvent(int eventId) {
        record(eventId, "");
    }

    public void logEvent(int eventId, String value) {
        record(eventId, value);
    }

    public void report(int eventId, String value) {
        record(eventId, value);
    }

    public void setTransSign(String transSign) {
        this.transSign = transSign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void flush() {
        Logger.info("StatRecorder", "flush", "appId=" + appId + " transSign=" + transSign + " " + kept);
        kept.clear();
    }
}
