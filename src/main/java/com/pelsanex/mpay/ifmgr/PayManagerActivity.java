package com.pelsanex.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;

public class PayManagerActivity extends Activity {

    private Handler mHandler = (new Handler() {
        public void handleMessage(Message msg) {
            if (PaySdkManager.getInstance().paymgr != null) {
                PaySdkManager.getInstance().paymgr.onHandler(msg);
            }

            super.handleMessage(msg);
        }
    });

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onActivityResult(requestCode, resultCode, data);
        }

        String message = "!!!!!!!!!!!!!!!!!!!onActivityResult: " + resultCode;
        AppLogger.logInforLocation();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        String message = "!!!!!!!!!!!!!!!!!!!onConfigurationChanged: "
                + newConfig.toString();
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(3);
        super.onCreate(savedInstanceState);
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().displayOrientation == 0) {
            setRequestedOrientation(0);
        } else if (PaySdkManager.getInstance().displayOrientation == 1) {
            setRequestedOrientation(1);
        }

        try {
            if (PaySdkManager.getInstance().paymgr != null) {
                PaySdkManager.getInstance().paymgr.startpay(this, PaySdkManager.getInstance().enabled, PaySdkManager.getInstance().orderid, mHandler, PaySdkManager.getInstance().payResultCallback);
                AppLogger.reportError();
                AppLogger.AppReportError();
                if (PaySdkManager.getInstance().enabled) {
                    PaySdkManager.getInstance().enabled = false;
                }
            }
        } catch (Exception e) {
            String message = "########PayManagerActivity startpay失败 " + e.toString();
            String failedMessage = "########PayManagerActivity startpay failed" + e.toString();
            AppLogger.reportError();
            AppLogger.AppReportError();
        }
    }

    protected Dialog onCreateDialog(int id) {
        return PaySdkManager.getInstance().paymgr != null ? PaySdkManager.getInstance().paymgr.onCreateDialog(id) : null;
    }

    protected void onDestroy() {
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onDestroy();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return PaySdkManager.getInstance().paymgr != null && PaySdkManager.getInstance().paymgr.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onPause();
        }

        super.onPause();
    }

    protected void onRestart() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onRestart();
        }

        super.onRestart();
    }

    protected void onResume() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onResume();
        }

        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onStart();
        }

        super.onStart();
    }

    protected void onStop() {
        AppLogger.logInforLocation();
        if (PaySdkManager.getInstance().paymgr != null) {
            PaySdkManager.getInstance().paymgr.onStop();
        }

        super.onStop();
    }
}
