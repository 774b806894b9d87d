/*
 * Dialog action that, when run, hands the stored init response to the InitCallback's result
 * callback; it does nothing if either one is null.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class InitRetryTask extends UiAction
{
    final InitCallback owner;
    final BaseResponse result;

    InitRetryTask(InitCallback initCallback, BaseResponse baseresponse)
    {
        this.owner = initCallback;
        this.result = baseresponse;
    }

    @Override
    public final void run()
    {
        if (owner.callback != null && result != null)
            owner.callback.onResult(result);
    }
}//InitRetryTask
