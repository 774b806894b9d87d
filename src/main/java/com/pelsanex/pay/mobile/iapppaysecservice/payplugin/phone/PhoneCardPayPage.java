/*
 * A CardPage with card type 11 whose denominations come from
 * PayConfigHelper.getGaoyangDenominations, in fen. CardPage parses each entry and drops any it
 * cannot read. A null list leaves the grid empty, and the amount then falls back to the order
 * amount or 0.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.phone;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card.CardPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;

import java.util.List;

/**
 * 手机充值卡 (类型 11) 支付; 面额为 gaoyang_denomination (分)
 */
public class PhoneCardPayPage extends CardPage {
    public PhoneCardPayPage(BasePayView host, String title, PayChannel callback, PayRequest request, View root) {
        super(host, title, callback, request, root, 11);
    }

    @Override
    protected final List loadDenominations(PayController controller) {
        return PayConfigHelper.getInstance(controller.activity).getGaoyangDenominations();
    }
}
