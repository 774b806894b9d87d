/*
 * Hosts a payment flow. On creation it applies the orientation chosen at init, then calls startpay
 * on PaySdkManager's payManager with the stored params, its handler and the result callback. Every
 * other lifecycle callback, activity result, dialog request, key event and handler message is
 * forwarded to payManager when it is set and skipped when it is null. The first-entry flag is
 * cleared after the first startpay that returns without throwing.
 */
package com.pelsanex.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;

public class PayManagerActivity extends Activity {

    /**
     * Built on the thread that creates the activity; each message reaches payManager.onHandler
     * before the default handling.
     */
    private Handler mHandler = (new Handler() {
        public void handleMessage(Message msg) {
            if (PaySdkManager.getInstance().payManager != null) {
                PaySdkManager.getInstance().payManager.onHandler(msg);
            }

            super.handleMessage(msg);
        }
    });

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onActivityResult(requestCode, resultCode, data);
        }

        AppLogger.logInforLocation();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        AppLogger.logInforLocation();
        // payManager sees the new configuration before the framework's own handling runs.
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the soft keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        AppLogger.logInforLocation();
        // Any other orientation value leaves the requested orientation unchanged.
        if (PaySdkManager.getInstance().screenOrientation == SDKApi.LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (PaySdkManager.getInstance().screenOrientation == SDKApi.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Exceptions from startpay are only logged, so the activity stays open and isFirstEntry
        // keeps its value for the next entry.
        try {
            if (PaySdkManager.getInstance().payManager != null) {
                PaySdkManager.getInstance().payManager.startpay(this, PaySdkManager.getInstance().isFirstEntry, PaySdkManager.getInstance().payParams, mHandler, PaySdkManager.getInstance().payResultCallback);
                AppLogger.reportError();
                AppLogger.AppReportError();
                if (PaySdkManager.getInstance().isFirstEntry) {
                    PaySdkManager.getInstance().isFirstEntry = false;
                }
            }
        } catch (Exception e) {
            AppLogger.reportError();
            AppLogger.AppReportError();
        }
    }

    protected Dialog onCreateDialog(int id) {
        return PaySdkManager.getInstance().payManager != null ? PaySdkManager.getInstance().payManager.onCreateDialog(id) : null;
    }

    protected void onDestroy() {
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onDestroy();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True when payManager consumes the key; otherwise, including when payManager is null,
        // normal Activity handling runs.
        return PaySdkManager.getInstance().payManager != null && PaySdkManager.getInstance().payManager.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onPause();
        }

        super.onPause();
    }

    protected void onRestart() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onRestart();
        }

        super.onRestart();
    }

    protected void onResume() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onResume();
        }

        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onStart();
        }

        super.onStart();
    }

    protected void onStop() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().payManager != null) {
            PaySdkManager.getInstance().payManager.onStop();
        }

        super.onStop();
    }
}
