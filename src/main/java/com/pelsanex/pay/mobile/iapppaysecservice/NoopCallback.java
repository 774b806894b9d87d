/*
 * Response callback that ignores every response; it keeps a StartTask reference, but onResponse
 * does nothing.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class NoopCallback implements ResponseCallback
{
    final StartTask owner;

    NoopCallback(StartTask startTask)
    {
        this.owner = startTask;
    }

    @Override
    public final void onResponse(BaseResponse baseresponse)
    {
    }
}//NoopCallback
