/*
 * Handles the reply to the re-authentication sent by ActivationCallback. On success it writes
 * balance, active flag and user key to UserPrefs, sets isPaying from the active flag, then
 * reprices with remotePricing(false). On failure it tracks the code and shows a dialog whose OK
 * runs ReauthFailAction with the reply.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.net.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.UserPrefs;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.UserInfoResponse;
import com.pelsanex.telemetry.Tracker;

final class ReauthCallback extends ResponseCallback {
    final PayController controller;

    ReauthCallback(PayController controller, Activity ctx, String loadingMsg) {
        super(ctx, loadingMsg);
        this.controller = controller;
    }

    @Override
    public final void onResponse(BaseResponse result) {
        super.onResponse(result);
        if ((result != null) && (result.getCode() == 0)) {
            Logger.debug("StartTask", "userAuth()", "userAuth SUCCESS");
            Logger.info("重新作用户鉴权成功");
            UserInfoResponse uir = (UserInfoResponse) result;
            // A negative balance is saved as 0 and leaves chargedAmount unchanged; balance -1
            // saves 0, while 500 sets both chargedAmount and the saved value to 500.
            int balance = 0;
            if (uir.balance >= 0) {
                controller.chargedAmount = uir.balance;
                balance = uir.balance;
            }
            UserPrefs up = UserPrefs.getInstance();
            // refresh is called before the setters and save after them, so the write goes to the
            // activity's stored preferences.
            up.refresh(controller.activity);
            up.setIfActive(uir.ifActive);
            up.setBalance(balance);
            // Only ifActive 1 keeps the user key and allows paying; any other value stores an
            // empty key and sets isPaying false.
            if (1 == uir.ifActive) {
                up.setUserKey(controller.userKey);
                controller.isPaying = true;
            } else {
                up.setUserKey("");
                controller.isPaying = false;
            }
            up.save(controller.activity);
            // false means a failure in this repricing shows its dialog but does not end the pay.
            controller.remotePricing(false);
        } else {
            Logger.info("重新作用户鉴权失败");
            String code = "error";
            // A null reply is tracked as "4#error" and replaced with an empty response, so
            // ReauthFailAction always receives an object.
            if (result != null) {
                code = result.getCode() + "";
            } else {
                result = new BaseResponse();
            }
            if (TextUtils.isEmpty(result.errorMessage)) {
            	ResLoader.init(controller.activity);
                result.errorMessage = ResLoader.getString("pay_network_unconnent");
            }
			// Tracking runs after the fallback message is filled in but uses the code captured
			// before.
			Tracker.getInstance(controller.activity).track(1104, "4#" + code);
            new MessageDialog(controller.activity).setMessage(result.errorMessage)
                    .build()
                    .setOkAction(new ReauthFailAction(this, result))
                    .show();
        }
    }
}
