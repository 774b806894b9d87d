/*
 * Holds the given flag string unchanged as appUseSeq; parse does no splitting.
 */
package com.pelsanex.stat;

/** The app flag read at cashier start; it holds the app use sequence. */
public final class AppFlag {
    public String appUseSeq;

    public void parse(String flag) {
        appUseSeq = flag;
    }
}
