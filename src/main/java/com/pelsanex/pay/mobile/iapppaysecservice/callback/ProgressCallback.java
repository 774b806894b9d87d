/*
 * Connects StartTask's progress callback to the ResponseCallback interface. onResponse hands each
 * answer to the inherited onResult, and dismissProgress exposes the inherited dismissDialog under
 * a public final name.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;

import com.pelsanex.pay.mobile.iapppaysecservice.StartTask;
import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * 请求期间显示进度框 (StartTask.ProgressCallback), 应答到来时关闭; 子类先调 super.onResponse 再处理应答
 */
public abstract class ProgressCallback extends StartTask.ProgressCallback implements ResponseCallback {
    public ProgressCallback(Activity activity, String progressMessage) {
        super(activity, progressMessage);
    }

    /** 请求发出前; 进度框已在构造时显示 */
    public void onPreExecute() {
    }

    @Override
    public void onResponse(BaseResponse response) {
        onResult(response);
    }

    public final void dismissProgress() {
        dismissDialog();
    }
}
