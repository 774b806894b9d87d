/*
 * Handles the reply to the ConfigRequest sent by sessionBegun and tells ConfigLoadCallback the
 * outcome as 0 or 1. On success, the version in StartTask.configVersion is saved as CfgVersion and
 * any received entries are merged into configStore. On failure, telemetry event 1104 is reported
 * with the prefix "6#".
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ConfigResponse;
import com.pelsanex.telemetry.EventReporter;

import java.util.Map;

final class GetConfigCallback implements ResponseCallback {
    final StartTask parent;
    final StartTask.ConfigCallback callback;

    GetConfigCallback(StartTask outerInstance, StartTask.ConfigCallback c) {
        this.parent = outerInstance;
        this.callback = c;
    }


    @Override
    public final void onResponse(BaseResponse response) {
        if ((response != null) && (response.getResultCode() == 0)) {
            Logger.log("StartTask", "getConfig()", "getConfig success");
            ConfigResponse res = (ConfigResponse) response;
            // The version is saved even when the map is empty, so the next session matches it and
            // skips the fetch.
            this.parent.configStore.put("CfgVersion", this.parent.configVersion);
            Map configMap = res.getConfigMap();
            // client_version is written only when entries arrived, and after putAll, so it
            // overrides any client_version key sent by the server.
            if ((configMap != null) && (configMap.size() > 0)) {
                this.parent.configStore.putAll(configMap);
                this.parent.configStore.put("client_version", "1.1.0");
            }
            this.callback.onConfigResult(0);
        } else {

            String err_code = "error";
            if (response != null) {
                err_code = "" + response.getResultCode();
            }
            EventReporter.getInstance(parent.sessionParams.activity).report(1104, "6#" + err_code);
            this.callback.onConfigResult(1);
        }
    }
}
