/*
 * Builds the Alipay order text from the partner config and the order, signs it with the configured
 * RSA private key and passes it to PayExecutor. If PluginChecker reports the plugin unusable, it
 * stops without a message. A failed bind, or any exception while signing, shows the
 * remote-call-failed toast instead.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

import java.net.URLEncoder;

/**
 * Alipay channel: builds the signed order string and hands it to the Alipay plugin. The plugin's answer
 * reaches the host's Handler (PayProxy.onHandler, message 2).
 */
public class AlipayTask {
    protected final PayController controller;
    protected final AlipayOrder order;
    protected final boolean useWebPay;
    protected final int totalFee;
    protected final String payData;
    protected final String orderId;

    public AlipayTask(PayController controller, AlipayOrder order, boolean useWebPay, int totalFee,
            String payData, String orderId) {
        this.controller = controller;
        this.order = order;
        this.useWebPay = useWebPay;
        this.totalFee = totalFee;
        this.payData = payData;
        this.orderId = orderId;
    }

    public void start() {
        if (!new PluginChecker(controller.activity).check()) {
            return;
        }
        PayConfigHelper helper = PayConfigHelper.getInstance(controller.activity);
        PayConfigHelper.AliPayConfig config = helper.getAliPayConfig();
        // Each field is written as key="value" and joined with &, with out_trade_no taken from
        // orderId and the notify URL from PayConfigHelper.
        String orderInfo = "partner=\"" + config.partner + "\"&seller=\"" + config.seller
                + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + order.subject
                + "\"&body=\"" + order.body + "\"&total_fee=\"" + order.totalAmount
                + "\"&notify_url=\"" + helper.getAliPayCallBack() + "\"";
        try {
            // The signature is URL-encoded as UTF-8 before it is quoted into the string, and
            // sign_type is appended after it.
            String sign = URLEncoder.encode(Rsa.sign(orderInfo, config.rsaPrivateKey), "UTF-8");
            orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            // pay returns true once the service bind starts, so the answer arrives later on
            // controller.handler, not here.
            if (new PayExecutor().pay(orderInfo, controller.handler, controller.activity)) {
                return;
            }
        } catch (Exception e) {
            Logger.log("AlipayTask", "start()", e.toString());
        }
        ResLoader.init(controller.activity);
        Toast.makeText(controller.activity, ResLoader.getString("pay_remote_call_failed", new Object[0]),
                Toast.LENGTH_SHORT).show();
    }
}
