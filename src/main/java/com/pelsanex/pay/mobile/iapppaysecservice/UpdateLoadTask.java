/*
 * A UI action that, each time it runs, builds a new UrlLoadTask and starts it with the stored
 * callback. The activity is read from the owning StartTask's session params at run time, not at
 * construction, so it reflects the session as it is when the action runs.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.task.UrlLoadTask;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * UI action that starts a new UrlLoadTask for the url on the session activity. The load result
 * goes to the stored callback.
 */
final class UpdateLoadTask extends UiAction
{
    final StartTask owner;
    final String url;
    final StartTask.ResultCallback callback;

    UpdateLoadTask(StartTask startTask, String url, StartTask.ResultCallback resultCallback)
    {
        this.owner = startTask;
        this.url = url;
        this.callback = resultCallback;
    }

    @Override
    public final void run()
    {
        UrlLoadTask freshTask = new UrlLoadTask(owner.sessionParams.activity, url);
        freshTask.setCallback(callback);
        freshTask.execute(new Void[0]);
    }
}//UpdateLoadTask
