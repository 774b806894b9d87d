/*
 * Ends a charge on the PayController: run reports success, and finishCharge reports failure. A
 * message 2 posted to handler runs whatever currentStep holds. ChargeUi creates one of these per
 * query or failure.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;

/**
 * 一笔支付订单的充值过程: 到账 (run) 完成支付, finishCharge 以失败结束; 消息 2 执行当前步骤
 */
final class ChargeScreen implements ActionCallback, Handler.Callback {
    /** 最近一次结束的充值状态 */
    static PayState savedState;
    final PayController controller;
    final Activity activity;
    final Handler handler;
    ActionCallback currentStep;
    ActionCallback retryStep;

    ChargeScreen(PayController controller) {
        this.controller = controller;
        this.activity = controller.activity;
        // Handler(Callback) binds to the Looper of the constructing thread, so the screen must be
        // created on a thread that has one.
        this.handler = new Handler(this);
    }

    @Override
    public final void run() {
        controller.onPaySuccess();
    }

    final void finishCharge() {
        controller.onPayFail();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Messages other than 2, or a 2 that arrives while currentStep is null, are dropped;
        // returning true marks every message as handled.
        if (msg.what == 2 && currentStep != null) {
            currentStep.run();
        }
        return true;
    }
}
