/*
 * Response callback that first runs the base ActivityResponseCallback handling, then moves the
 * PayController on. A non-null reply with code 0 calls onSubmitted, and a null reply or any other
 * code calls onPayFail.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ActivityResponseCallback;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class RequestCallback extends ActivityResponseCallback
{
    final PayController controller;

    RequestCallback(PayController controller, Activity activity, String s)
    {
        super(activity, s);
        this.controller = controller;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
        super.onResponse(response);
        if(response != null && response.getRetCode() == 0) //get request success
        {
            controller.onSubmitted();
        }
        else//request fail
        {
            controller.onPayFail();
        }
    }
}
