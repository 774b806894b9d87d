/*
 * Handles the pricing reply. On success it stores the PricingResponse on the controller and
 * decrypts the salt when one is present. An empty payData means nothing is owed: the pricing
 * record is saved under user|app|ware, and then either the tip dialog is shown or the pay
 * finishes. A non-empty payData marks the app|ware key and sends what=1 to pricingHandler so the
 * pay proceeds. On failure it tracks the code and shows a message dialog whose OK runs
 * PricingFailAction.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.net.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.protocol.response.PricingResponse;
import com.pelsanex.telemetry.Tracker;

final class PricingCallback extends ResponseCallback {
    final PayController controller;
    /**
     * Decides whether dismissing the failure dialog ends the pay via onPayFail; ReauthCallback
     * passes false.
     */
    final boolean finishOnFail;

    PricingCallback(PayController controller, Activity ctx, String loadingMsg, boolean finishOnFail) {
        super(ctx, loadingMsg);
        this.controller = controller;
        this.finishOnFail = finishOnFail;
    }

    @Override
    public final void onResponse(BaseResponse result) {
        super.onResponse(result);
        if ((result != null) && (result.getCode() == 0)) {
            Logger.info("批价成功 ");
            Logger.debug("PayActivity", "remotePricing()", "pricing SUCCESS");
            controller.balance = (PricingResponse) result;
            String payData = controller.balance.getPayData();
            // saltPrefix is replaced only when an encrypted salt is present; otherwise the earlier
            // value stays.
            if (!TextUtils.isEmpty(controller.balance.getEncryptedSalt())) {
                controller.saltPrefix = DesProxy.decrypt(controller.balance.getEncryptedSalt(), controller.desKey);
            }
            if ((payData == null) || ("".equals(payData))) {
                Logger.info("不需要支付 ");
                Logger.debug("PayActivity", "remotePricing()", "prcing success and No Pay");

                // Key example: userKey "42", appId "a" and waresId "w" give "42|a|w".
                String pkey = controller.userKey + "|"
                        + controller.appId + "|"
                        + controller.waresId;
                controller.pricingType = controller.balance.getPricingType();
                // remainingCount is the reply's count plus one, so 3 becomes 4, while the saved
                // value below keeps the raw count 3.
                controller.remainingCount = (controller.balance.getPricingCount() + 1);
                controller.pricingDate = controller.balance.getPricingDate();
                // Value format is type|count|date|0|hour, e.g. "1|3|d|0|14" when currentHour
                // returns 14.
                String value = controller.balance.getPricingType() + "|"
                        + controller.balance.getPricingCount() + "|"
                        + controller.balance.getPricingDate() + "|"
                        + 0 + "|" + DeviceIdUtil.currentHour();
                // checkLocalPolicy runs after pricingType, remainingCount and pricingDate are set
                // and before the record is saved.
                controller.checkLocalPolicy();
                controller.feePrefs.save(pkey, value);
                // Dialog 1001 is shown while the "tip" flag is unset; once the flag is set,
                // finishPay(1001) is called directly.
                if (!controller.prefs.getBoolean("tip")) {
                    controller.activity.showDialog(1001);
                } else {
                    controller.finishPay(1001);
                }
            } else {
                String pkey = controller.appId
                        + "|"
                        + controller.waresId;

                controller.prefs.putBoolean(pkey, true);
                // disableFirstPricing is called before event 1201 is tracked with acid.
                if (controller.firstPricing) {
                    PayController.disableFirstPricing(controller);
                    Tracker.getInstance(controller.activity).track(1201, controller.acid);
                }
                controller.feePrefs.refresh(); 

                // The next step is not run inline: pricingHandler receives a message with what = 1
                // and handles it on its own looper.
                Message msg = Message.obtain();
                msg.what = 1;
                controller.pricingHandler.sendMessage(msg);
            }
        } else {
            Logger.info("批价失败 ");
            String code = "error";
            // A null reply is tracked as "5#error"; a reply with code 7 is tracked as "5#7".
            if (result != null) {
                code = result.getCode() + "";
            }
			Tracker.getInstance(controller.activity).track(1104, "5#" + code);
            // A null reply is replaced with an empty response so the dialog always has an object
            // to take its message from.
            if (result == null) {
                result = new BaseResponse();
            }
            // An empty server message falls back to the network-error text from resources.
            if (TextUtils.isEmpty(result.errorMessage)) {
            	ResLoader.init(controller.activity);
                result.errorMessage = ResLoader.getString("pay_network_unconnent");
            }
            new MessageDialog(controller.activity).setMessage(result.errorMessage)
                    .build()
                    .setOkAction(new PricingFailAction(this))
                    .show();
        }
    }
}
