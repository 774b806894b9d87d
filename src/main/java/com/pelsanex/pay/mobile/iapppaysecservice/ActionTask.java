package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.pay.mobile.response.SessionResponse;

/**
 * UI action that delivers a session response. With redirect set, it goes through
 * StartTask.access$800; otherwise it goes straight to the callback. Nothing happens when the
 * callback or the response is null.
 */
final class ActionTask extends UiAction
{
    final StartTask owner;
    final StartTask.ResultCallback callback;
    final SessionResponse result;
    final boolean redirect;

    ActionTask(StartTask startTask, StartTask.ResultCallback resultCallback, SessionResponse sessionResponse, boolean flag)
    {
        this.owner = startTask;
        this.callback = resultCallback;
        this.result = sessionResponse;
        this.redirect = flag;
    }

    @Override
    public final void run()
    {
        if ((callback != null) && (result != null))
        {
            if (redirect)
            {
                StartTask.access$800(owner, result, callback);
                return;
            } else
            {
                callback.onResult(result);
                return;
            }
        } else
        {
            return;
        }
    }
}
