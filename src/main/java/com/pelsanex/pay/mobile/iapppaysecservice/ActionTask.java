package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.pay.mobile.response.SessionResponse;

/**
 * UI action that delivers a session response. With redirect set, the session goes on
 * (BeginSessionCallback.sessionBegun); otherwise it goes straight to the callback. Nothing happens when the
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
                new BeginSessionCallback(owner, true, callback).sessionBegun(result);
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
