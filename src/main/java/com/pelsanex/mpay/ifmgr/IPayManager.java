/*
 * Contract for the object PaySdkManager holds as payManager. PayManagerActivity starts payment
 * through startpay from its onCreate and forwards its lifecycle callbacks, handler messages,
 * activity results, dialog requests and key events to the other methods.
 */
package com.pelsanex.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

public interface IPayManager {
    public void init(Activity activity, String appId, int screenOrientation);

    public void loginUI(Activity activity, String appId, String userName, String checkSign, ILoginCallback callback);

    /**
     * isFirstEntry is true until the first startpay call that returns without throwing.
     */
    public void startpay(Activity activity, boolean isFirstEntry, String payParams, Handler handler, IPayResultCallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onConfigurationChanged(Configuration config);

    public Dialog onCreateDialog(int id);

    public void onDestroy();

    public void onHandler(Message msg);

    /**
     * Returning true stops the activity from running its own key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

    public void onPause();

    public void onRestart();

    public void onResume();

    public void onSaveInstanceState(Bundle outState);

    public void onStart();

    public void onStop();
}
