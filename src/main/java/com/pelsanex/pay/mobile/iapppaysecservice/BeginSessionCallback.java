/*
 * Handles the server's reply to the begin-session request that StartTask.beginSession submits, and
 * decides what the user sees next. A failed reply is reported as telemetry event 1104 with the
 * prefix "1#" and shown in a dialog, and SessionExpiredHandler handles its confirm button. A
 * successful reply with a URL leads to an update dialog when running as the service, an overdue
 * notice when running as the plug-in, or straight on to ActionTask. A reply without a URL either
 * ends at the caller's callback or goes on through sessionBegun, which stores the session values
 * in StartTask and then fetches config or runs auth or register.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.UpdateDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.request.ConfigRequest;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.SessionResponse;
import com.pelsanex.telemetry.EventReporter;

/**
 * One instance serves one beginSession call; its three fields are fixed at construction and read
 * by the dialog listeners it creates.
 */
final class BeginSessionCallback implements ResponseCallback {
    final StartTask parent;
    /**
     * When true, a successful session goes on into config loading and then auth or register
     * through sessionBegun; when false, the SessionResponse is handed straight to callback.
     */
    final boolean autoRegister;
    final StartTask.ResultCallback callback;

    BeginSessionCallback(StartTask outerInstance, boolean b, StartTask.ResultCallback r) {
        parent = outerInstance;
        autoRegister = b;
        callback = r;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // A reply counts as failed when it is null, has a non-zero result code, or has a null or
        // empty token id, so a reply with code 0 but no token still takes this branch.
        if ((response == null) || (response.getResultCode() != 0) ||
                (response.getTokenId() == null) ||
                ("".equals(response.getTokenId()))) {

            // The telemetry detail is "1#" followed by the result code, e.g. "1#-1", or "1#error"
            // when no reply arrived.
            String err_code = "error";
            if (response != null) {
                err_code = "" + response.getResultCode();
            }

            EventReporter.getInstance(parent.sessionParams.activity).report(1104, "1#" + err_code);
            // A blank response is built so that the dialog and SessionExpiredHandler below never
            // receive null.
            if (response == null) {
                response = new BaseResponse();
            }
            // Only a missing server message is replaced with the resource text; a message from the
            // server is shown as it is.
            if (TextUtils.isEmpty(response.errorMessage)) {
                ResLoader.init(parent.sessionParams.activity);
                response.errorMessage = ResLoader.getString("pay_network_unconnent");
            }
            MessageDialog dialog = new MessageDialog(parent.sessionParams.activity);
            // Confirming runs SessionExpiredHandler, which reports a result code of -1 to
            // callback.
            dialog.setMessage(response.errorMessage).setCancelable().setPositiveButton(new SessionExpiredHandler(BeginSessionCallback.this, response)).show();
        } else {
            Logger.log("StartTask", "begSession()", "begSession success");
            // A success reply is expected to be a SessionResponse, since it carries the url,
            // status and session fields read below.
            SessionResponse tmpres = (SessionResponse) response;
            try {
                String url = tmpres.getUrl();
                // A non-empty url means the server offers a client update; the dialog shown
                // depends on status and on isService, which beginSession set from the package
                // name.
                if (url != null && !"".equals(url)) {
                    int status = tmpres.getStatus();
                    // Status 0 as the service gives a two-button dialog: confirm starts
                    // UpdateLoadTask on the url, and decline runs ActionTask so the session still
                    // goes on.
                    if (status == 0 && this.parent.isService) {
                        ResLoader.init(this.parent.sessionParams.activity);
                        ResLoader.getString("pay_confirm_update");
                        UpdateDialog dialog = new UpdateDialog(this.parent.sessionParams.activity);
                        ResLoader.init(this.parent.sessionParams.activity);
                        dialog.setMessage(ResLoader.getString("pay_client_update")).setOptions()
                                .setPositiveButton(new UpdateLoadTask(this.parent, url, callback))
                                .setNegativeButton(new ActionTask(this.parent, callback, tmpres, autoRegister)).show();
                    } else {
                        // Status 1 ends here. As the service, the only button starts the download
                        // through UpdateDownloadAction; as the plug-in, it hands the
                        // SessionResponse to callback through OverdueConfirmListener. No session
                        // setup follows from this method in either case.
                        if (status == 1) {
                            if (this.parent.isService) {
                                ResLoader.init(this.parent.sessionParams.activity);
                                ResLoader.getString("pay_confirm_update");
                                MessageDialog dialog = new MessageDialog(this.parent.sessionParams.activity);
                                ResLoader.init(this.parent.sessionParams.activity);
                                dialog.setMessage(ResLoader.getString("pay_client_update")).setCancelable()
                                        .setPositiveButton(new UpdateDownloadAction(this.parent, url, callback)).show();
                            } else {
                                MessageDialog dialog = new MessageDialog(this.parent.sessionParams.activity);
                                ResLoader.init(this.parent.sessionParams.activity);
                                dialog.setMessage(ResLoader.getString("pay_is_overdue")).setCancelable()
                                        .setPositiveButton(new OverdueConfirmListener(this, tmpres)).show();
                            }
                            return;
                        }
                        // No update offered here: the session goes on as when one is declined.
                        new ActionTask(this.parent, callback, tmpres, autoRegister).run();
                    }
                } else {
                    // With no url, autoRegister picks between full setup in sessionBegun and
                    // handing the raw SessionResponse to callback.
                    if (autoRegister) {
                        sessionBegun(tmpres);
                    } else {
                        callback.onResult(tmpres);
                    }
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The session is up: its values are kept, then come the config (when its version changed) and
     * the user auth or register. ActionTask goes on here when the optional update is declined.
     */
    final void sessionBegun(SessionResponse tmpres) {
        boolean changeCache = false;

        // The user id and token are kept on StartTask, and userAuth later reads userId when no
        // userKey is set; the token is also copied to sessionParams.tempKey.
        parent.sessionParams.canExit = false;
        this.parent.userId = tmpres.getUserId();
        this.parent.tokenId = tmpres.getTokenId();
        Logger.debug("建立会话成功  tokenid " + this.parent.tokenId + " userid " + this.parent.userId);
        this.parent.sessionParams.tempKey = this.parent.tokenId;
        // The fee store is wiped unless its secure entry "local_cache_flag" holds that same text;
        // checkLocalPolicy then runs on the emptied store.
        if (!"local_cache_flag".equals(this.parent.feeStore.getSecureString("local_cache_flag", ""))) {
            changeCache = true;
        }
        Logger.debug("检查本地计费策略是否发生变化  " + changeCache);
        if (changeCache) {
            Logger.debug("清空本地计费策略 ");
            this.parent.feeStore.clear();
            this.parent.sessionParams.checkLocalPolicy();
        }
        String cfgv = tmpres.getConfigVersion();
        // The local version is "1.0" when the key is unset or reading throws, and "0.0" when the
        // store returns null.
        String localv = "1.0";
        try {
            localv = this.parent.configStore.getString("CfgVersion", localv);
        } catch (Exception ignored) {
        }
        if (localv == null) {
            localv = "0.0";
        }
        this.parent.configVersion = localv;
        // No config fetch is needed when the server version matches the local one or the server
        // sent none. For example, local "1.0" and server "1.0" go straight to auth or register,
        // while server "1.1" triggers a ConfigRequest.
        if ((this.parent.configVersion.equals(cfgv)) || (TextUtils.isEmpty(cfgv))) {
            // A userKey or a user id from the session means the user already exists and is
            // authenticated; with neither, the user is registered.
            if ((!TextUtils.isEmpty(this.parent.sessionParams.userKey))
                    || (!TextUtils.isEmpty(this.parent.userId))) {
                this.parent.userAuth(callback);
            } else {
                Logger.debug("静默注册 ");
                this.parent.userRegister(callback);
            }

        } else {
            // configVersion now holds the server's version, which the request asks for.
            // GetConfigCallback saves it as CfgVersion only after a successful reply, so a failed
            // fetch leaves the stored version as it was.
            this.parent.configVersion = tmpres.getConfigVersion();
            StartTask.ConfigCallback configCallback = new ConfigLoadCallback(this.parent, this.callback);
            Logger.log("StartTask", "getConfig()", "getConfig start");
            ConfigRequest req = new ConfigRequest();
            req.setConfigVersion(this.parent.configVersion);
            // GetConfigCallback reports 0 or 1 to ConfigLoadCallback, which then runs userAuth or
            // userRegister, or reports -1 to callback.
            PaymentRequestManager.getInstance().submitRequest(this.parent.sessionParams, req, new GetConfigCallback(this.parent, configCallback));
        }
    }
}
