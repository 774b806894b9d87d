/*
 * Keeps the process-wide payment SDK state in one lazily created instance and forwards init, pay
 * and login to an IPayManager implementation that is found at run time. init must run first. It
 * stores the application context, the storage root, the app id and the orientation. It then loads
 * the proxy class by name and hands it the same arguments. pay and login reach the payment UI only
 * when that load succeeded; otherwise they report failure straight to the caller's callback. The
 * public fields are shared state, and HttpTransport reads context from here to check the network
 * type.
 */
package com.pelsanex.mpay.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.pelsanex.mpay.ifmgr.ILoginCallback;
import com.pelsanex.mpay.ifmgr.IPayManager;
import com.pelsanex.mpay.ifmgr.IPayResultCallback;
import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.secmgr.ConfigStore;
import com.pelsanex.mpay.secmgr.KeyIndex;
import com.pelsanex.mpay.tools.AppLogger;
import com.pelsanex.mpay.tools.PathConfig;

import java.io.File;

public final class PaySdkManager {
    // 支付管理器
    public IPayManager payManager;
    public ILoginCallback loginCallback;
    public Context context;
    public String appId;

    /**
     * Stored on the singleton rather than in the Intent, because pay starts PayManagerActivity
     * with no extras.
     */
    public String payParams;
    private Activity activity;
    /** 渠道名称 */
    public String channelName = "examplepay";
    /**
     * Stays -1 until init stores the caller's value.
     */
    public int screenOrientation = -1;
    private ProgressDialog progressDialog;

    /**
     * Created by the first getInstance call and never reset in this class.
     */
    private static PaySdkManager instance;
    public IPayResultCallback payResultCallback;

    public boolean isFirstEntry = true;

    /**
     * 实例化Pay管理类实例
     * 
     * @return PayManager实例
     */
    public static synchronized PaySdkManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new PaySdkManager();
        }

        return instance;
    }

    /**
     * Picks the FileConfig key by orientation: the h_ key for landscape, and the v_ key for every
     * other value, including -1. An empty stored index is replaced by a new random one, written as
     * plain text; an existing one is loaded through KeyIndex.loadKeyIndex instead.
     */
    public static void initSdcardKeyIndex(int orientation) {
        boolean isEmpty;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isEmpty = TextUtils.isEmpty(ConfigStore.getJsonValue("FileConfig",
                    "h_sdcard_encindex", ""));
        } else {
            isEmpty = TextUtils.isEmpty(ConfigStore.getJsonValue("FileConfig",
                    "v_sdcard_encindex", ""));
        }

        if (isEmpty) {
            // Worked example: if randomIndex returns 3, the stored value is the string "4".
            int randomIndex = KeyIndex.randomIndex() + 1;
            AppLogger.logError();
            ConfigStore configStore = new ConfigStore();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                configStore.putPlainValue("FileConfig",
                        "h_sdcard_encindex", "" + randomIndex);
            } else {
                configStore.putPlainValue("FileConfig",
                        "v_sdcard_encindex", "" + randomIndex);
            }
        } else {
            KeyIndex.loadKeyIndex(orientation);
            AppLogger.logError();
        }
    }

    /**
     * 初始化支付管理，加载支付所需组件
     * 
     * @param activity
     *            UI线程的Activity
     */
    public final void init(Activity activity, int screenOrientation,
            String appId) {
        // Stores the application context, which isMobileNetwork in HttpTransport needs; before
        // init runs it is null. AppLogger gets the same context.
        this.context = activity.getApplicationContext();
        AppLogger.context = this.context;
        // The external storage path gets a trailing separator so that file names can be appended
        // to it directly.
        PathConfig.rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
        this.activity = activity;
        this.appId = appId;
        this.screenOrientation = screenOrientation;
        // The proxy is loaded only once, but every init call still runs its init below with the
        // new arguments.
        if (null == payManager) {
            AppLogger.logDebug("开始静态加载");
            String payProxyClassName = "com.pelsanex.plat.PayProxy";
            Context applicationContext = this.activity
                    .getApplicationContext();
            // Any failure here, such as a missing class, no public no-arg constructor or a class
            // that is not an IPayManager, is logged and swallowed. payManager then stays null, so
            // pay and login fall back to their failure callbacks.
            try {
                Class<?> payProxyClass = applicationContext.getClassLoader()
                        .loadClass(payProxyClassName);
                payManager = (IPayManager) payProxyClass
                        .newInstance();
            } catch (Exception e) {
                AppLogger
                        .logDebug("静态模式调用代码抛出异常!!!" + e.toString());
            }
        }
        if (null != payManager) {
            payManager.init(this.activity, this.appId, this.screenOrientation);
            AppLogger.logError();
        }

    }

    /**
     * 开始支付并进行结果回调
     * 
     * @param activity
     * 
     * @param payResultCallback
     */
    public final void pay(Activity activity, String payParams,
            IPayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;
        this.payParams = payParams;
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        // The result is not returned from this method; this branch only starts PayManagerActivity
        // from the caller's activity.
        if (null != payManager) {// 支付界面
            Intent intent = new Intent(this.activity, PayManagerActivity.class);
            this.activity.startActivity(intent);
        } else if (null != payResultCallback) {// 支付组件未加载
            payResultCallback.onPayResult(SDKApi.PAY_FAIL, "", "");
        }
    }

    /**
     * 开始登陆,登录显示登陆界面
     * 
     * @param activity
     * @param loginCallback
     */
    public final void login(Activity activity, String appId, String userName, String checkSign,
            ILoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        // Hands every argument to the manager's login UI exactly as given.
        if (null != payManager) {
            payManager.loginUI(activity, appId, userName, checkSign, loginCallback);
        } else if (null != loginCallback) {
            loginCallback.onCallBack(2183, "", 0, "");
        }
    }

}
