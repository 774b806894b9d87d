/*
 * Wraps an account callback for login. Code 34950 clears controller.openId, logs the user and
 * forwards the result. Any other code calls onPayFail, and the wrapped callback is not invoked.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.util.Log;

import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class LoginCallbackWrapper implements IAccountCallback
{
    final PayController controller;
    final IAccountCallback wrapped;

    LoginCallbackWrapper(PayController controller, IAccountCallback callback)
    {
        this.controller = controller;
        this.wrapped = callback;
    }

    @Override
    public final void onCallBack(int retCode, String userName, long userId)
    {
        Logger.debug("openId retCode " + retCode + " userName " + userName);
        if(retCode == 34950)
        {
            this.controller.openId = "";
            Log.e("---", "登录成功："+userName+"#"+userId);

            // The callback receives the same code, name and id.
            this.wrapped.onCallBack(34950, userName, userId);
        }
        else
        {
            controller.onPayFail();
        }
    }
}
