package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * Account callback that copies the reported user id and name onto the PayController and then
 * continues through startPricing.
 */
final class AccountCallback implements IAccountCallback
{
    final PayController controller;
    final String imsi;

    AccountCallback(PayController controller, String imsi)
    {
        this.controller = controller;
        this.imsi = imsi;
    }

    @Override
    public final void onCallBack(int retCode, String userName, long userId)
    {
        // Only code 34950 keeps the values, e.g. userId 42 gives userKey "42". Any other code sets
        // both fields to empty strings.
        if(retCode == 34950)
        {
            controller.userKey = userId + "";
            controller.channelName = userName;
        }
        else
        {
            controller.userKey = "";
            controller.channelName = "";
        }
        Logger.debug("回调账户的账号mUID:  " + controller.userKey + "用户名:" + controller.channelName);
        PayController.startPricing(controller);
    }
}
