/*
 * Keeps the signed-in user id as one "uid=" line in StatRecorder.
 */
package com.iapppay;

import com.pelsanex.stat.StatRecorder;

/** Keeps the signed-in user id in the StatRecorder store. */
public final class UserIdStore {
    public static void save(String uid) {
        StatRecorder.keep("uid=" + uid);
    }
}
