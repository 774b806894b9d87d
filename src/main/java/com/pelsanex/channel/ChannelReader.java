/*
 * Both methods delegate to the ChannelConfig singleton, so they read and fill the same kept
 * channel id.
 */
package com.pelsanex.channel;

import android.app.Activity;

/** The cashier's name for ChannelConfig: the same one channel id. */
public final class ChannelReader {
    public static ChannelConfig getInstance() {
        return ChannelConfig.getInstance();
    }

    public static String readChannel(Activity activity) {
        return ChannelConfig.getInstance().getChannelId(activity);
    }
}
