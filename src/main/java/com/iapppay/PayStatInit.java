/*
 * Records SDK init for pay tracking: the app id is set on the StatRecorder instance for the
 * activity, then a line with app id and channel id is kept.
 */
package com.iapppay;

import android.app.Activity;

import com.pelsanex.stat.StatRecorder;

/** Pay tracking init at SDK init: app id and channel id go to the StatRecorder store. */
public final class PayStatInit {
    public static void init(Activity activity, String appId, String channelId) {
        StatRecorder.getInstance(activity).setAppId(appId);
        StatRecorder.keep("init appId=" + appId + " acid=" + channelId);
    }
}
