/*
 * Drives the start of a payment session through PaymentRequestManager, with each step's reply
 * handled by a callback class that calls back into this object. init either sends an InitRequest
 * when KeyChecker finds no legal key or goes straight to beginSession. The session reply's
 * callback may fetch config and then calls userAuth or userRegister. The fields are state shared
 * with those callbacks, and results reach the caller only through the ResultCallback passed in.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelsanex.pay.mobile.protocol.bean.ClientInfo;
import com.pelsanex.pay.mobile.protocol.request.AuthRequest;
import com.pelsanex.pay.mobile.protocol.request.EndSessionRequest;
import com.pelsanex.pay.mobile.protocol.request.InitRequest;
import com.pelsanex.pay.mobile.protocol.request.RegisterRequest;
import com.pelsanex.pay.mobile.protocol.request.SessionRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.AccountManager;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.KeyChecker;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.KeyGenerator;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.response.BaseResponse;

public final class StartTask {

    /**
     * GetConfigCallback passes 0 on a successful config fetch and 1 on failure.
     */
    public interface ConfigCallback {
        void onConfigResult(int result);
    }

    /**
     * onResult receives either the server reply or a locally built BaseResponse with result code
     * -1.
     */
    public static interface ResultCallback {

    	public void onResult(BaseResponse response);

        public void onCancel();
    }
    
    /**
     * Set by sessionBegun from the session reply, and sent as the account name in userAuth when no
     * userKey is set.
     */
    String userId;
    PayController sessionParams;
    ConfigStore configStore;

    /**
     * Backed by "pay_feefile"; sessionBegun clears it when its marker entry is missing.
     */
    ConfigStore feeStore;
    /**
     * Holds the user_id flag that SessionExpiredHandler sets to false.
     */
    ConfigStore tmpKeyStore;
    String tokenId;
    /**
     * Local version copied in sessionBegun, then replaced by the server's version when the two
     * differ; GetConfigCallback persists it.
     */
    String configVersion;
    /**
     * beginSession recomputes this from the package name; init only ever sets it to false.
     */
    boolean isService = true;

    public StartTask(PayController controller) {
        // The check always passes in a new instance, so the three stores are always built from the
        // controller's activity.
        if (sessionParams == null) {
            sessionParams = controller;
            configStore = new ConfigStore(sessionParams.activity);
            feeStore = new ConfigStore(sessionParams.activity, "pay_feefile");
            tmpKeyStore = new ConfigStore(sessionParams.activity, "pay_tmpkeyfile");
        }
    }

    final void beginSession(final ResultCallback callback, boolean autoRegister) {
        Logger.log("StartTask", "begSession()", "begSession start");
        // A fresh key is made for each session and kept on sessionParams; the account and IMSI
        // below are encrypted with it, so it must be set before them.
        sessionParams.desKey = KeyGenerator.generateKey();
        SessionRequest sessionRequest = new SessionRequest();
        sessionRequest.setDeviceId(NetworkOperator.getDeviceId(sessionParams.activity));
        String userName = AccountManager.getInstance().getUserName();
        String password = AccountManager.getInstance().getPassword();
        String userInfo = DesProxy.encryptAccount(sessionParams.desKey, userName, password);
        sessionRequest.setEncryptedKey(userInfo);
        ClientInfo clientInfo = new ClientInfo();
        // Without a userKey, the IMSI is sent encrypted with account type 4, using the literal
        // "NOIMSI" when none is available. With a userKey, no IMSI is sent and the type is 3.
        if (TextUtils.isEmpty(sessionParams.userKey)) {
            Logger.debug("begsession 无账户需传imsi");
            if (TextUtils.isEmpty(NetworkOperator.getImsi(sessionParams.activity))) {
                clientInfo.setImsi(DesProxy.encrypt("NOIMSI", sessionParams.desKey));
            } else {
                clientInfo.setImsi(DesProxy.encrypt(NetworkOperator.getImsi(sessionParams.activity),
                        sessionParams.desKey));
            }
            sessionRequest.setAccountType(4);
        } else {
            Logger.debug("begsession 有账户不用传imsi");
            sessionRequest.setAccountType(3);
        }
        clientInfo.setPlatform("2");
        clientInfo.setChannel("0");
        try {
            // Running inside the service package marks the client as the service, which changes
            // the update dialogs in BeginSessionCallback. If the lookup throws, isService keeps
            // its previous value and no version is set.
            if ("com.pelsanex.pay.mobile.iapppaysecservice"
                    .equals(sessionParams.activity.getPackageManager().getPackageInfo(sessionParams.activity.getPackageName(), 0).packageName)) {
                isService = true;
                clientInfo.setVersion("AndroidService_1.1.0");
            } else {
                isService = false;
                clientInfo.setVersion("AndroidPlug_1.1.0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("StartTask", "begSession()", "NameNotFoundException = " + e.toString());
        }
        sessionRequest.setClientInfo(clientInfo);
        // BeginSessionCallback carries autoRegister and callback on to the following steps.
        PaymentRequestManager.getInstance().submitRequest(sessionParams,
                sessionRequest, new BeginSessionCallback(StartTask.this, autoRegister, callback));
    }

    final void userRegister(final ResultCallback callback) {
        Logger.log("StartTask", "userRegisterByIApppay()", "userRegister start");
        // UserRegisterCallback stores the new user and passes the reply to callback.
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.fillDeviceInfo();
        registerRequest.fillUserInfo();
        PaymentRequestManager.getInstance().submitRequest(sessionParams, registerRequest, new UserRegisterCallback(this, callback));
    }

    final void userAuth(final ResultCallback callback) {
        Logger.log("StartTask", "userAuth()", "userAuth start");
        final AuthRequest authRequest = new AuthRequest();

        // Auth type 1 uses the userKey and channel name. Type 2 uses the userId from the session
        // reply, so a session must have begun first.
        if (!TextUtils.isEmpty(sessionParams.userKey)) {
        	Log.e("---", "用户鉴权使用名：" + sessionParams.userKey);
            authRequest.setAuthType(1);
            authRequest.setAccountName(sessionParams.userKey);
            authRequest.setChannelName(sessionParams.channelName);
            Logger.debug("用户名登录 ");
        } else {
            authRequest.setAuthType(2);
            authRequest.setAccountName(userId);
            Logger.debug("静默登录 ");
        }

        PaymentRequestManager.getInstance().submitRequest(sessionParams,
                authRequest, new AuthCallback(StartTask.this, callback));
    }

    public final void endSession() {
        Logger.log("StartTask", "endSession()", "endSession...");
        // No ResultCallback is taken, so the outcome is reported to no caller.
        EndSessionRequest endSessionRequest = new EndSessionRequest();
        PaymentRequestManager.getInstance().submitRequest(sessionParams, endSessionRequest, new NoopCallback(this));
    }

    public final void init(final ResultCallback callback) {
        Logger.log("StartTask", "init()", "init start");
        Activity activity = this.sessionParams.activity;
        boolean isLeagalKey = KeyChecker.isLegal();
        Logger.log("StartTask", "init()", "key seq is lelagal = " + isLeagalKey);
        Logger.debug("init start key seq is lelagal = " + isLeagalKey);
        // Without a legal key, a key pair and key params from DesProxy plus the device id go into
        // an InitRequest, and InitCallback receives the key pair along with the reply.
        if (!isLeagalKey) {
            final int version = DesProxy.getVersion();
            final String hashValue = NetworkOperator.getDeviceId(sessionParams.activity);
            final DesProxy.KeyParams keyParams = DesProxy.getKeyParams();
            final int shifter = keyParams.getFirst();
            final int bitType = keyParams.getSecond();
            DesProxy.KeyPair keyPair = DesProxy.getKeyPair();
            final String encrypted = keyPair.getPublicKey();
            final String srcKey = keyPair.getPrivateKey();
            String clientType;
            try {
                // If the package lookup throws, no request is sent and callback is never called.
                if ("com.pelsanex.pay.mobile.iapppaysecservice".equals(sessionParams.activity.getPackageManager().getPackageInfo(sessionParams.activity.getPackageName(), 0).packageName)) {
                    clientType = "AndroidService_1.1.0";
                } else {
                    isService = false;
                    clientType = "AndroidPlug_1.1.0";
                }

                InitRequest req = new InitRequest(hashValue, version, shifter, bitType, encrypted, srcKey, clientType);
                PaymentRequestManager.getInstance().submitRequest(sessionParams, req, new InitCallback(StartTask.this, callback, keyPair));
                Logger.log("StartTask", "init()", "init end");
            } catch (PackageManager.NameNotFoundException e2) {
                Logger.log("StartTask", "init()", "NameNotFoundException" + toString());
            }
        } else {
            Logger.log("StartTask", "init()", "init end");
            // With a legal key, the init request is skipped and the session begins at once with
            // autoRegister true.
            beginSession(callback, true);
        }
    }
    
    /**
     * ResultCallback that shows a non-cancelable progress dialog from construction and dismisses
     * it on result or cancel while the activity is not finishing; with a null activity it does
     * nothing. onResult is not final, so a subclass that overrides it takes over the dismiss.
     */
    public static class ProgressCallback implements StartTask.ResultCallback {

        private ProgressDialog dialog;
        private Activity activity;

        public ProgressCallback(Activity activity, String progressMessage) {
            if (activity != null) {
                this.activity = activity;
                dialog = new ProgressDialog(this.activity);
                dialog.setCancelable(false);
                dialog.setMessage(progressMessage);

                // The dialog is built even for a finishing activity but shown only otherwise;
                // dismissDialog checks isShowing, so an unshown dialog is left alone.
                if (!this.activity.isFinishing()) {
                    dialog.show();
                }
            }
        }
        
        @Override
        public final void onCancel() {
            if (activity != null && !activity.isFinishing()) {
                dismissDialog();
            }
        }

        @Override
        public void onResult(BaseResponse response) {
            if (activity != null && !activity.isFinishing()) {
                dismissDialog();
            }
        }

        public final void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
