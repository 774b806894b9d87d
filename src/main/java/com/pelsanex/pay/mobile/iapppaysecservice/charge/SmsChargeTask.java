package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.ViewGroup;

import com.pelsanex.pay.mobile.core.callback.PayResultCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianTask;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;

/**
 * 短信充值: 失败时提示该运营商的失败信息与地址
 */
final class SmsChargeTask extends HuajianTask {
    SmsChargeTask(PayController controller, ViewGroup viewRoot, PayResultCallback item, int money, String extendInfo) {
        super(controller, viewRoot, item, money, item.type, extendInfo);
    }

    @Override
    public final void onFailure(String channelName, String errorCode) {
        FailureInfo failureInfo;
        if (channelType == 4) {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getUnicomFailureInfo(controller.activity);
        } else {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getTelecomFailureInfo(controller.activity);
        }
        ResLoader.init(controller.activity);
        new MessageDialog(controller.activity).setMessage(ResLoader.getString("pay_card_charge_fail", new Object[0])
                + "\n" + failureInfo.failMsg + failureInfo.failAddr).show();
    }
}
