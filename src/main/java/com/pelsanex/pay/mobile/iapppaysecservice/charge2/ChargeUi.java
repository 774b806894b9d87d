/*
 * Holds static charge state shared by the whole pay flow and starts the two charge follow-ups.
 * startCharge queries the gateway for an order and ends in a new ChargeScreen, whose run reports
 * success to the controller. handleFailure shows the operator's failure text with a retry button
 * that dispatches the selected channel again through ChargeController.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;

/**
 * 充值状态与充值结果的后续处理
 */
public final class ChargeUi {
    /** 正在充值 (而非支付) */
    public static boolean isCharging = false;
    /** 本次充值实际到账的代币金额 */
    public static int chargeAmount = 0;
    /** 未完成的订单号, 下次支付时沿用 */
    public static String orderId = "";
    /** 上次使用的充值通道 */
    public static String channelId = "";
    public static boolean useWebPay = false;
    public static int lastAmount = 0;

    final PayController controller;

    public ChargeUi(PayController controller) {
        this.controller = controller;
    }

    /**
     * 查询订单的到账状态, 到账后完成支付; timer 不为空时查询有时限
     */
    public final void startCharge(int chargeType, String orderNo, FailureInfo timer, int total) {
        // lastAmount is static, so it holds the total from the latest startCharge call made on any
        // instance.
        lastAmount = total;
        new ChargeTask(controller).startQuery(chargeType, orderNo, timer, new ChargeScreen(controller));
    }

    /**
     * 短信支付失败: 提示运营商的失败信息, 可重试或放弃
     */
    public final void handleFailure(int channelType, String channelName, FailureInfo failureInfo, int errorCode) {
        ChargeController charge = new ChargeController(channelType, new ChargeScreen(controller));
        // retryStep is set to the same ChargeController that the retry button runs.
        charge.screen.retryStep = charge;
        charge.state.code = errorCode;
        // failMsg and failAddr are joined with no separator, for example "X" and "Y" give "XY".
        charge.state.message = failureInfo.failMsg + failureInfo.failAddr;
        ResLoader.init(controller.activity);
        new MessageDialog(controller.activity).setMessage(ResLoader.getString("pay_card_charge_fail", new Object[0])
                + "\n" + charge.state.message)
                .setPositiveButton("重试", new RetryAction(charge))
                .setNegativeButton(new CodeStatAction(charge, errorCode, 1)).show();
    }
}
