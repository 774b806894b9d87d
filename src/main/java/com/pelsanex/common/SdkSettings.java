/*
 * One shared instance; its public fields are read and written directly by callers.
 */
package com.pelsanex.common;

/** SDK-wide settings. */
public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    /** Notice shown in the welcome-back dialog; null (no notice) unless set. */
    public String dialogText;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }
}
