/*
 * Progress callback used when a session begins. After the base handling, code 0 starts remote
 * pricing with true, and any other code logs and fails the payment.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;

import com.pelsanex.pay.mobile.iapppaysecservice.StartTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class SessionCallback extends StartTask.ProgressCallback
{
    final PayController controller;

    SessionCallback(PayController controller, Activity activity, String s)
    {
        super(activity, s);
        this.controller = controller;
    }

    @Override
    public final void onResult(BaseResponse baseResponse)
    {
        super.onResult(baseResponse);
        // getRetCode is called without a null check, so a null response throws here.
        if (baseResponse.getRetCode() == 0)
        {
            controller.remotePricing(true);
        } else
        {
            Logger.debug("beging session fail");
            controller.onPayFail();
        }
    }
}
