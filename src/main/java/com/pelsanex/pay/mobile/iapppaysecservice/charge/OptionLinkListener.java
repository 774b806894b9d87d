/*
 * On click, shows a message dialog on the controller's activity with the pay_charge_tips text,
 * filled with the pay_v_name string. ResLoader is initialised with that activity on every click,
 * before the text is read.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

/**
 * "什么是...?" 链接: 说明代币的用途
 */
final class OptionLinkListener implements View.OnClickListener {
    final ChargeTypePage owner;

    OptionLinkListener(ChargeTypePage page) {
        owner = page;
    }

    @Override
    public final void onClick(View v) {
        ResLoader.init(owner.host.controller.activity);
        new MessageDialog(owner.host.controller.activity).setMessage(ResLoader.getString("pay_charge_tips",
                ResIdUtils.getString("pay_v_name"))).show();
    }
}
