/*
 * A CardPage with card type 2 whose denominations merge three config lists, shenzhoufu_pay_szx,
 * shenzhoufu_pay_unicom and shenzhoufu_pay_telecom.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.sdk;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card.CardPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 神州付充值卡 (类型 2) 支付; 面额为三家运营商卡 shenzhoufu_pay_szx / unicom / telecom (分) 的合集
 */
public class ShenzhoufuPayPage extends CardPage {
    public ShenzhoufuPayPage(BasePayView host, String title, PayChannel callback, PayRequest request, View root) {
        super(host, title, callback, request, root, 2);
    }

    @Override
    protected final List loadDenominations(PayController controller) {
        ArrayList values = new ArrayList();
        PayConfigHelper helper = PayConfigHelper.getInstance(controller.activity);
        String[] keys = {"shenzhoufu_pay_szx", "shenzhoufu_pay_unicom", "shenzhoufu_pay_telecom"};
        // The first list's order is kept, and later lists only add new values: [1000,3000],
        // [1000,5000] and null give [1000,3000,5000]. A null list is skipped. Duplicates are found
        // with equals, so equal values must share a type to be merged.
        for (String key : keys) {
            List prices = helper.getShenZhouFuPayList(key);
            if (prices != null) {
                for (Object price : prices) {
                    if (!values.contains(price)) {
                        values.add(price);
                    }
                }
            }
        }
        return values;
    }
}
