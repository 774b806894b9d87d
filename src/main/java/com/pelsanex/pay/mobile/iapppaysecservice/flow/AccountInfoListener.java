/*
 * Handles the account info reply for the PayController. A nonzero status with code 0x6a reloads
 * UserPrefs, copies the stored balance into chargedAmount and tracks the code. Other failure codes
 * do nothing. Status 0 lowers the stored balance by totalFee, saves it, calls onPaySuccess and
 * then tracks success.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.UserPrefs;
import com.pelsanex.pay.mobile.protocol.response.AccountInfoResponse;
import com.pelsanex.telemetry.Tracker;

final class AccountInfoListener implements ResultListener
{
    final PayController controller;

    AccountInfoListener(PayController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public final void onResult(Object obj)
    {
        // The cast assumes obj is an AccountInfoResponse; a null obj throws when status is read.
        AccountInfoResponse info = (AccountInfoResponse)obj;
        if(info.status != 0)
        {
            if(info.getRetCode() == 0x6a)
            {
                UserPrefs.getInstance().load(controller.activity);
                int perPay = UserPrefs.getInstance().getBalance();
                Logger.trace("PayActivity", "freshAccountInfo()", "start fresh account info");
                // chargedAmount is reset to the stored balance, e.g. a stored balance of 500 sets
                // it to 500.
                controller.chargedAmount = perPay;
                Tracker.getInstance(controller.activity).trackValue(1404, "" + info.getRetCode());
            }
        }
        else
        {
            UserPrefs.getInstance().load(controller.activity);
            // On success, the stored balance is reduced by totalFee before onPaySuccess runs,
            // e.g. 500 - 120 = 380.
            int balance = UserPrefs.getInstance().getBalance() - controller.totalFee;
            UserPrefs.getInstance().setBalance(balance);
            UserPrefs.getInstance().save(controller.activity);

            controller.onPaySuccess();
            Tracker.getInstance(controller.activity).trackValue(1404, "0");
        }
    }
}
