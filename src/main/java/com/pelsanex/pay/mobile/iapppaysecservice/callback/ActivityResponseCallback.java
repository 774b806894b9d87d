/*
 * Adds nothing to ProgressCallback; it only passes the activity and progress message on, so it
 * behaves the same.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;

/**
 * 带进度框的应答回调 {@link ProgressCallback} 的又一名称
 */
public abstract class ActivityResponseCallback extends ProgressCallback {
    public ActivityResponseCallback(Activity activity, String progressMessage) {
        super(activity, progressMessage);
    }
}
