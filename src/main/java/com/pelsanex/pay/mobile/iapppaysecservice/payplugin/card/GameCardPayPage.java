/*
 * A CardPage with card type 8. Its denominations come from the colon-separated
 * charge_input_deno_array preference, which holds yuan, and are converted to fen.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.TextUtils;
import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏点卡 (类型 8) 支付; 面额同充值金额页 (charge_input_deno_array, 元)
 */
public class GameCardPayPage extends CardPage {
    public GameCardPayPage(BasePayView host, String title, PayChannel callback, PayRequest request, View root) {
        super(host, title, callback, request, root, 8);
    }

    @Override
    protected final List loadDenominations(PayController controller) {
        ArrayList values = new ArrayList();
        String denos = controller.prefs.getString("charge_input_deno_array", "");
        if (!TextUtils.isEmpty(denos)) {
            // "10:30:abc" gives 1000 and 3000; the bad entry is dropped. An empty or missing
            // preference gives an empty list, so CardPage falls back to the order amount or 0.
            for (String deno : denos.split(":")) {
                try {
                    values.add(Integer.parseInt(deno) * 100);
                } catch (NumberFormatException e) {
                    // 跳过无法解析的面额
                }
            }
        }
        return values;
    }
}
