/*
 * Gives ProgressCallback another name; its constructor only passes the activity and the progress
 * message up to it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.task;

import android.app.Activity;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;

/**
 * 带进度框的应答回调 {@link ProgressCallback} 的又一名称
 */
public abstract class ProgressRequestTask extends ProgressCallback {
    public ProgressRequestTask(Activity activity, String progressMessage) {
        super(activity, progressMessage);
    }
}
