/*
 * Fills the amount grid of an SMS charge page and tracks the chosen amount. The constructor picks
 * the amount strings by channel type, turns each into a label for DenoGridAdapter, wires
 * SelectItemClickListener for later picks and preselects the first amount. onAmountSelected then
 * replaces amount on each pick. Of the three item lists, only the one for the source used is
 * filled; the other two stay empty.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.os.Handler;
import android.widget.GridView;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.AmountItem;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.CardDenomination;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.DenominationItem;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信充值页的金额选择 (分): 类型 13 取短信通道的额度, 14 取计费点价格, 4/5 取话费通道的价格代码
 */
final class SmsAmountView {
    final SmsChargePage mainView;
    final PayChannel chargeInfo;
    final GridView itemGrid;
    int selectedIndex = 0;
    List denominationItems = new ArrayList();
    List cardDenominations = new ArrayList();
    List amountItems = new ArrayList();
    /** 选中的金额 (分) */
    int amount;

    SmsAmountView(SmsChargePage page, PayChannel item, GridView grid) {
        mainView = page;
        chargeInfo = item;
        itemGrid = grid;
        PayConfigHelper helper = PayConfigHelper.getInstance(page.host.controller.activity);
        ArrayList values = new ArrayList();
        if (item.type == 13) {
            List channels = helper.getWiPayChannels();
            // A null list leaves the grid empty and amount at 0.
            if (channels != null) {
                for (Object channel : channels) {
                    String value = ((PayConfigHelper.WiPayChannel) channel).limit;
                    denominationItems.add(new DenominationItem(value));
                    values.add(value);
                }
            }
        } else if (item.type == 14) {
            List prices = helper.getBillPrices();
            if (prices != null) {
                for (Object price : prices) {
                    String value = ((PayConfigHelper.BillPrice) price).price;
                    cardDenominations.add(new CardDenomination(value));
                    values.add(value);
                }
            }
        } else {
            // Every type other than 13 and 14, such as 4 or 5, takes its values from this list.
            List channels = helper.getHuajianChannels(page.host.controller.activity);
            for (Object channel : channels) {
                String value = ((PayConfigHelper.HuajianChannel) channel).code;
                amountItems.add(new AmountItem(value));
                values.add(value);
            }
        }
        ArrayList labels = new ArrayList();
        for (Object value : values) {
            // Each value must parse as an int, or the constructor throws NumberFormatException;
            // e.g. "500" is passed to formatAmount as 500 with the unit 元.
            labels.add(DeviceIdUtil.formatAmount(Integer.parseInt((String) value), "元"));
        }
        grid.setAdapter(new DenoGridAdapter(page.host.controller.activity, labels));
        grid.setOnItemClickListener(new SelectItemClickListener(this));
        if (!values.isEmpty()) {
            // The first value becomes the default amount, so a charge without any pick uses it;
            // with no values, amount stays 0.
            amount = Integer.parseInt((String) values.get(0));
            // Posted instead of run at once, so the highlight happens on a later looper pass,
            // after this constructor and its caller have finished.
            new Handler().post(new HighlightFirstItemRunnable(this));
        }
    }

    final void onAmountSelected(int num) {
        amount = num;
    }
}
