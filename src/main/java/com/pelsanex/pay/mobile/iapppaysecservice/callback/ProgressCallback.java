package com.pelsanex.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * 请求期间显示进度框, 应答到来时关闭; 子类先调 super.onResponse 再处理应答
 */
public abstract class ProgressCallback implements ResponseCallback {
    private final Activity activity;
    private final String progressMessage;
    private ProgressDialog dialog;

    public ProgressCallback(Activity activity, String progressMessage) {
        this.activity = activity;
        this.progressMessage = progressMessage;
    }

    public void onPreExecute() {
        if (dialog == null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, progressMessage, true, false);
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        dismissProgress();
    }

    public final void dismissProgress() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
