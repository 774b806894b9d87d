package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.task.UrlLoadTask;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.ClickListener;

final class UpdateDownloadAction extends ClickListener {
    final String version;
    final StartTask.ResultCallback callback;
    final StartTask parent;

    UpdateDownloadAction(StartTask outerInstance, String s, StartTask.ResultCallback r) {
        version = s;
        callback = r;
        parent = outerInstance;
    }

    @Override
    public final void onConfirm() {
        UrlLoadTask task = new UrlLoadTask(parent.sessionParams.activity, version);
        task.setCallback(callback);
        task.execute(new Void[0]);
    }
}
