/*
 * One process-wide holder of the channel id. init reads the manifest meta-data each time it is
 * called and overwrites the kept value. getChannelId calls init only while the value is still
 * null, so the first read fills it and later reads return the kept string.
 */
package com.pelsanex.channel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * The distribution channel id ("acid") of the host app: the meta-data {@code acid} of its manifest
 * application element, "" when there is none. Read once and kept.
 */
public final class ChannelConfig {
    private static final ChannelConfig INSTANCE = new ChannelConfig();
    private String channelId;

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId) {
        // Set to empty first, so even a failed lookup leaves a non-null value and getChannelId
        // will not read the manifest again.
        channelId = "";
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("acid") != null) {
                // toString also accepts a numeric meta-data value, e.g. an integer 12 becomes
                // "12".
                channelId = meta.get("acid").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ChannelConfig.init: " + e);
        }
        Logger.debug("ChannelConfig", "init", "appId=" + appId + " acid=" + channelId);
    }

    public String getChannelId(Activity activity) {
        if (channelId == null) {
            // No app id is known here, so the debug line logs it as null.
            init(activity, null);
        }
        return channelId;
    }
}
