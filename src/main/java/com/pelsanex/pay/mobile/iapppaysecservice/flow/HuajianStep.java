/*
 * Extends HuajianTask so that a failed carrier payment is passed to ChargeUi.handleFailure,
 * together with the failure info that matches the channel type.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.view.ViewGroup;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;
import com.pelsanex.pay.mobile.core.callback.PayChannel;

final class HuajianStep extends HuajianTask {
    final int channelType;
    final PayController controller;

    /**
     * The first controller goes to HuajianTask, while c1 is the one kept and used for failure
     * handling.
     */
    HuajianStep(PayController controller, ViewGroup viewRoot, PayChannel callback, int money, int channelType, String extendInfo, int cardType, PayController c1) {
        super(controller, viewRoot, callback, money, channelType, extendInfo);
        this.channelType = channelType;
        this.controller = c1;
    }

    @Override
    public final void onFailure(String channelName, String errorCode) {
        FailureInfo failureInfo = null;
        // channelType 4 selects the Unicom failure info; every other value selects the Telecom
        // one.
        if (channelType == 4) {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getUnicomFailureInfo(controller.activity);
        } else {
            failureInfo = PayConfigHelper.getInstance(controller.activity).getTelecomFailureInfo(controller.activity);
        }
        // errorCode must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; "1024" is passed on as 1024.
        new ChargeUi(controller).handleFailure(channelType, channelName, failureInfo, Integer.parseInt(errorCode));
    }
}
