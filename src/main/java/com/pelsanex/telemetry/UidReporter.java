/*
 * Logs the given user id at info level; it stores nothing and does not touch StatRecorder.
 */
package com.pelsanex.telemetry;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

/** Reports the signed-in user id (kept by UserIdStore) to the log. */
public final class UidReporter {
    public void report(String uid) {
        Logger.info("UidReporter", "report", "uid=" + uid);
    }
}
