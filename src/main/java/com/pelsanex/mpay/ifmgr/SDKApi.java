/*
 * Static entry points into PaySdkManager: init passes the activity, orientation and app id on.
 * startPay and loginUI check their arguments, and when one is null they only log a debug message
 * and return without calling the callback.
 */
package com.pelsanex.mpay.ifmgr;

import android.app.Activity;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;

public class SDKApi {
    public static final int PAY_SUCCESS = 1001;
    public static final int PAY_FAIL = 1002;
    public static final int PAY_CANCEL = 1003;
    /**
     * Compared against PaySdkManager's screenOrientation by PayManagerActivity; other values leave
     * orientation unchanged.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    public SDKApi() {
    }

    public static void init(Activity context, int screenOrientation, String appId) {
        PaySdkManager.getInstance().init(context, screenOrientation, appId);
    }

    public static void startPay(Activity context, String paramUrl, IPayResultCallback callback) {
        // paramUrl is not checked when callback is null, because only the first failing check is
        // logged.
        if (callback == null) {
            AppLogger.logDebug("startPay 回调地址不能为空");
        } else if (paramUrl == null) {
            AppLogger.logDebug("startPay paramUrl 参数不能为空");
        } else {
            PaySdkManager.getInstance().pay(context, paramUrl, callback);
        }
    }

    public static void loginUI(Activity context, String appId, String userName, String checkSign, ILoginCallback callback) {
        if (callback == null) {
            AppLogger.logDebug("loginUI 回调地址不能为空");
        }else {
           PaySdkManager.getInstance().login(context, appId, userName, checkSign, callback);
        }
    }

}
