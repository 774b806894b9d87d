/*
 * Button handler for the status-1 update notice when running as the service. Confirming starts a
 * UrlLoadTask on the update url with the caller's callback, so that task decides what the caller
 * is told.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.task.UrlLoadTask;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.ClickListener;

final class UpdateDownloadAction extends ClickListener {
    final String url;
    final StartTask.ResultCallback callback;
    final StartTask parent;

    UpdateDownloadAction(StartTask outerInstance, String s, StartTask.ResultCallback r) {
        url = s;
        callback = r;
        parent = outerInstance;
    }

    @Override
    public final void onConfirm() {
        UrlLoadTask task = new UrlLoadTask(parent.sessionParams.activity, url);
        task.setCallback(callback);
        task.execute(new Void[0]);
    }
}
