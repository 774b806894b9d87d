/*
 * Lets the user pick an amount on the shared payment page and charge it by SMS. The pay button
 * places an order through OrderFlow with this page as the listener. Once the order succeeds,
 * onResult starts an SmsChargeTask that carries the order id returned by the server. The amount
 * view and the click listener are both created in onContentReady, so pay can only be reached after
 * the page content exists.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.PaymentPageFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.BaseTitleView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.response.PayResponse;

/**
 * 短信充值页面 (类型 4, 5, 13, 14): 选金额后发短信充值
 */
final class SmsChargePage extends BaseTitleView implements ResultListener {
    final PayChannel item;
    SmsAmountView amountView;

    SmsChargePage(BasePayView host, String title, PayChannel item) {
        super(host, title, PaymentPageFactory.create(host.controller.activity));
        this.item = item;
    }

    @Override
    protected final void onContentReady(View page) {
        ((TextView) page.findViewById(ResIdUtils.getId("pay_tip"))).setText(title);
        ((TextView) page.findViewById(ResIdUtils.getId("szf_deno_tip"))).setText("请选择充值金额");
        // 短信充值无需卡号与密码
        ((View) page.findViewById(ResIdUtils.getId("card_num")).getParent()).setVisibility(View.GONE);
        ((TextView) page.findViewById(ResIdUtils.getId("warn"))).setText("充值金额将从手机话费中扣除");
        // amountView must exist before the pay button's listener below is attached, because pay
        // reads its amount.
        amountView = new SmsAmountView(this, item, (GridView) page.findViewById(ResIdUtils.getId("deno_grid")));
        page.findViewById(ResIdUtils.getId("pay_btn")).setOnClickListener(new SmsPayClickListener(this));
    }

    /** 以选中的金额下充值单 */
    final void pay() {
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.type = item.type;
        request.amount = amountView.amount;
        new OrderFlow().startHandling(host.controller, request, this);
    }

    /** 订单已下: 发短信充值 */
    @Override
    public final void onResult(Object response) {
        // The response is cast to PayResponse; a response of any other type ends in a
        // ClassCastException.
        new SmsChargeTask(host.controller, host.contentContainer, item, amountView.amount,
                ((PayResponse) response).orderId).execute();
    }

    @Override
    public final void onComplete() {
    }
}
