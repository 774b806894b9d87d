/*
 * Continues session start after the config fetch. A failure reports result code -1 to the caller;
 * success picks userAuth when a userKey or session user id exists and userRegister otherwise, the
 * same choice sessionBegun makes when no fetch is needed.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class ConfigLoadCallback implements StartTask.ConfigCallback {
    final StartTask parent;
    final StartTask.ResultCallback callback;

    ConfigLoadCallback(StartTask outerInstance, StartTask.ResultCallback r) {
        parent = outerInstance;
        callback = r;
    }

    @Override
    public final void onConfigResult(int result) {
        // Any non-zero result counts as failure; GetConfigCallback only ever sends 1.
        if (result != 0) {
            Logger.debug("获取配置文件失败 ");
            // With a null callback, a failure goes unreported.
            if (callback != null) {
                BaseResponse useless = new BaseResponse();
                useless.setResultCode(-1);
                callback.onResult(useless);
            }
        } else {
            if ((!TextUtils.isEmpty(this.parent.sessionParams.userKey))
                    || (!TextUtils.isEmpty(this.parent.userId))) {
                Logger.debug("用户登录 ");
                this.parent.userAuth(callback);
            } else {
                Logger.debug("静默注册 ");
                this.parent.userRegister(callback);
            }

        }
    }
}
