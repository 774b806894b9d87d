/*
 * Sends the SMS charge for an order that is already placed, then follows it up. The constructor
 * picks channel type 4 when NetworkOperator.isUnicom is true for the SIM operator, and 5
 * otherwise. onSent then queries the gateway for the order, and onFailure shows the failure text
 * configured for that channel.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.ViewGroup;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeTask;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianTask;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

/**
 * 短信充值: 短信发往页面所列的 SIM 卡运营商的通道, 附上充值订单号; 运营商受理后查询网关的到账状态.
 * 失败时提示该运营商的失败信息与地址
 */
final class SmsChargeTask extends HuajianTask {
    SmsChargeTask(PayController controller, ViewGroup viewRoot, PayChannel item, int money, String orderId) {
        super(controller, viewRoot, item, money,
                NetworkOperator.isUnicom(NetworkOperator.getOperator(controller.activity)) ? 4 : 5, orderId);
    }

    @Override
    protected final void onSent() {
        // The query carries channelType and extendInfo, passes null for the FailureInfo argument
        // and reports to controller.onChargeDone.
        new ChargeTask(controller).startQuery(channelType, extendInfo, null, controller.onChargeDone);
    }

    @Override
    public final void onFailure(String channelName, String errorCode) {
        FailureInfo failureInfo;
        // Type 4 is the one the constructor assigns when isUnicom holds, so every other type falls
        // to the Telecom settings.
        if (channelType == 4) {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getUnicomFailureInfo(controller.activity);
        } else {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getTelecomFailureInfo(controller.activity);
        }
        ResLoader.init(controller.activity);
        // The message is the generic failure text, a newline, then failMsg and failAddr joined
        // with no separator.
        new MessageDialog(controller.activity).setMessage(ResLoader.getString("pay_card_charge_fail", new Object[0])
                + "\n" + failureInfo.failMsg + failureInfo.failAddr).show();
    }
}
