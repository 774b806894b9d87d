/*
 * Drives login through a BaiduOAuthClient: each entry point builds a new client into loginClient,
 * then either reuses a stored token or hands control to an auth listener. UserNameTask takes a
 * LoginSession, fetches the user name and id over REST on a background thread, then on the main
 * thread saves an encrypted token record and reports to the session's callback. onPostExecute
 * reads loginClient, so a login method must already have run.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelsanex.auth.AuthException;
import com.pelsanex.auth.BaiduOAuthClient;
import com.pelsanex.auth.OpenApiUtils;
import com.pelsanex.auth.Token;
import com.pelsanex.auth.TokenStore;
import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.response.ResponseException;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.plat.MyApplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LoginManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static LoginManager instance = new LoginManager();
    /**
     * Replaced by every login call; UserNameTask uses whichever client the latest call left here.
     */
    BaiduOAuthClient loginClient = null;

    public static LoginManager getInstance() {
        return instance;
    }

    public final void autoLogin(Activity activity, IAccountCallback accountCallback) {

        Logger.log("开始进入收银台之前的自动登录---------");

        this.loginClient = new BaiduOAuthClient("YOUR_API_KEY", activity);
        BaiduOAuthClient localOAuthClient = this.loginClient;
        BaiduOAuthClient.initWebView(activity);
        TokenStore tokenStore = this.loginClient.tokenStore;
        Token token = TokenStore.loadToken(activity);
        // A stored token is reused only when it has a non-empty refresh token and a non-zero
        // expiresIn; otherwise the interactive login below runs.
        if ((token != null) && (!TextUtils.isEmpty(token.refreshToken)) && (token.expiresIn != 0)) {
            MyApplication.getInstance().mAccessToken = token.accessToken;
            // The callback receives the refresh token and expiresIn in its string and long slots,
            // where the other paths pass a user name and id.
            accountCallback.onCallBack(34950, token.refreshToken, token.expiresIn);
            return;
        }
        this.loginClient.login(activity, new CachedTokenAuthListenerB(this, activity, accountCallback));
    }

    public final void appLogin(Activity activity, String accountName, IAccountCallback accountCallback) {

        // The presenter is created up front and passed, with the activity and account name,
        // through LoginResultCallback into the auth listener.
        AccountDialogPresenter accountDialogPresenter = new AccountDialogPresenter(accountCallback);
        LoginResultCallback loginResultCallback = new LoginResultCallback(this, accountDialogPresenter, activity, accountName, accountCallback);

        Logger.log("开始应用登录---------");

        this.loginClient = new BaiduOAuthClient("YOUR_API_KEY", activity);
        BaiduOAuthClient.initWebView(activity);
        this.loginClient.login(activity, new CachedTokenAuthListener(this, activity, loginResultCallback));
    }

    public final void remoteLogin(Activity activity, IAccountCallback accountCallback) {

        Logger.log("开始收银台的登录---------");

        Logger.log("远程登录...");
        this.loginClient = new BaiduOAuthClient("YOUR_API_KEY", activity);
        // Requests the "token" response type, so the OAuth redirect carries the access token
        // itself rather than a code to exchange.
        BaiduOAuthClient.startAuthorize(activity, new RemoteTokenAuthListener(this, activity, accountCallback), "bdconnect://success", "token");
    }

    public final void switchAccountLogin(Activity activity, IAccountCallback accountCallback) {

        Logger.log("开始切换的登录---------");

        Logger.log("远程登录...");
        this.loginClient = new BaiduOAuthClient("YOUR_API_KEY", activity);
        BaiduOAuthClient.startAuthorize(activity, new SwitchAccountAuthListener(this, activity, accountCallback), "bdconnect://success", "token");
    }

    final class UserNameTask extends AsyncTask {
        private LoginManager.LoginSession session;

        public UserNameTask(LoginManager.LoginSession session) {
            this.session = session;
        }

        private String fetchRemoteUserName() {

            // If any step below fails, userName stays empty and the session ends up marked as not
            // logged in.
            String userName = "";
            long userId = 0L;
            try {
                // Builds a GET request to the logged-in-user REST method, with access_token as its
                // only query parameter.
                StringBuffer url = new StringBuffer("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser");
                url.append("?");
                url.append("access_token=");
                url.append(this.session.accessToken);
                String response = BaiduOAuthClient.requestRest(url.toString(), "GET");
                if (response != null) {

                    if ((response == null) || ("".equals(response))) {
                        throw new ResponseException("response is null.");
                    }

                    // The reply is parsed as a JSON object in which uname and uid are each
                    // optional; uid comes as text and is parsed to a long, e.g. "12345" becomes
                    // 12345L.
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();

                    if (!json.isNull("uname")) {
                        userName = json.getString("uname");
                    }

                    if (!json.isNull("uid")) {
                        // A non-numeric uid throws NumberFormatException, which is caught below;
                        // since uname was read first, the session still counts as logged in, with
                        // userId 0.
                        userId = Long.parseLong(json.getString("uid"));
                    }
                }
            } catch (IOException localIOException) {

                Logger.log(localIOException.toString());

            } catch (AuthException localOAuthException) {

                Logger.log(localOAuthException.toString());

            } catch (ResponseException localResponseException) {

                Logger.log(localResponseException.toString());

            } catch (NumberFormatException localNumberFormatException) {

                Logger.log(localNumberFormatException.toString());

            } catch (JSONException localJSONException) {

                // JSON errors are printed instead of logged, but end the same way as the other
                // failures.
                localJSONException.printStackTrace();

            } finally {
                // The session is updated whether or not the request succeeded
                if (!TextUtils.isEmpty(userName)) {
                    this.session.loggedIn = true;
                    this.session.userName = userName;
                    this.session.userId = userId;
                } else {

                    Logger.log("远程获取用户名失败");
                    this.session.loggedIn = false;
                }
            }

            // The fixed return value only fills the AsyncTask result; onPostExecute decides from
            // session.loggedIn instead.
            return "执行完毕";
        }

        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject) {
            return fetchRemoteUserName();
        }

        @Override
        protected final void onPostExecute(Object paramObject) {
            // Runs on the main thread after doInBackground, so the session fields written there
            // are already set.
            super.onPostExecute((String) paramObject);
            if (this.session.loggedIn) {

                Logger.log("远程获取用户名成功，通知应用");

                TokenStore tokenStore = LoginManager.this.loginClient.tokenStore;

                // The token is stored only when the auth bundle has entries; the success callback
                // below fires either way.
                if ((this.session.bundle != null) && (!this.session.bundle.isEmpty())) {
                    String str = this.session.bundle.getString("access_token");
                    long l = Long.parseLong(this.session.bundle.getString("expires_in"));

                    Logger.log("保存token  accessToken:***");
                    Logger.log("保存token  expiresIn:" + l);

                    // The record holds the token, its lifetime, its creation time in milliseconds,
                    // the user name and id, and the device IMSI and IMEI; anything that reads the
                    // stored record must use these key spellings, including expire_secends.
                    JSONObject localJSONObject = new JSONObject();
                    try {
                        localJSONObject.put("token", str);
                        localJSONObject.put("expire_secends", l);
                        localJSONObject.put("create_time", System.currentTimeMillis());
                        localJSONObject.put("uname", this.session.userName);
                        localJSONObject.put("uid", this.session.userId);
                        localJSONObject.put("imsi", NetworkOperator.getImsi(this.session.context));
                        localJSONObject.put("imei", NetworkOperator.getImei(this.session.context));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The JSON is encrypted and then saved under the name "token"; a failure
                        // is only printed, so login still reports success.
                        String encryptString = OpenApiUtils.encryptAes("TOKEN_KEY_PLACEHOLDER", localJSONObject.toString());
                        // in the app's private storage, out of other apps' reach
                        OpenApiUtils.saveToInternal(encryptString, "token", this.session.context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On success, reports code 34950 with the fetched name and id.
                this.session.callback.onCallBack(34950, this.session.userName, this.session.userId);
            } else {

                // On failure, reports code 2183 with an empty name and id -1.
                this.session.callback.onCallBack(2183, "", -1L);
            }

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Context, callback, access token and auth bundle are set at construction; loggedIn, userName
     * and userId are filled by the background step and read in onPostExecute.
     */
    static final class LoginSession {
        public Bundle bundle;
        public IAccountCallback callback;
        public Context context;
        public boolean loggedIn;
        public String accessToken;
        public String userName;
        public long userId;

        public LoginSession(Context context, IAccountCallback accountCallback, String accessToken, Bundle bundle) {
            this.context = context;
            this.callback = accountCallback;
            this.accessToken = accessToken;
            this.bundle = bundle;
        }
    }
}
