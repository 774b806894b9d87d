/*
 * Starts three server steps of an order: query, card payment and final handling. Each method
 * records the controller with PayTracker. It then submits its request through
 * PaymentRequestManager with a ProgressCallback subclass that shows a localized progress text and
 * is given the caller's ResultListener.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;
import com.pelsanex.pay.mobile.protocol.request.CardPayRequest;
import com.pelsanex.pay.mobile.protocol.request.OrderPayRequest;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.stat.PayTracker;

public final class OrderFlow {
    /**
     * The order query uses OrderCallback, so codes 0 and 106 reach the listener and other codes
     * end in an error dialog.
     */
    public final void startQuery(PayController controller, OrderPayRequest request, ResultListener listener) {
        // Tracking runs before submission, so the step is recorded even if the request later
        // fails.
        PayTracker.track(controller);
        PaymentRequestManager.getInstance().submitAccountIndexRequest(controller, request,
                new OrderCallback(this, controller.activity, ResLoader.getInstance(controller.activity).getString("pay_paying",
                        new Object[0]), listener, controller));
    }

    /**
     * Card payment. CardPayCallback accepts only code 0 and keeps its progress open on failure.
     */
    public final void startPaying(PayController controller, CardPayRequest request, ResultListener listener) {
        PayTracker.track(controller);
        PaymentRequestManager.getInstance().submitAccountRequest(controller, request,
                new CardPayCallback(this, controller.activity, ResLoader.getInstance(controller.activity).getString("pay_shenzhoufu_paying",
                        new Object[0]), listener, controller));
    }

    /**
     * Final handling request. HandlingCallback treats -99 as a busy state that ends in onPayFail.
     */
    public final void startHandling(PayController controller, PlaceOrderRequest payRequest2, ResultListener listener) {
        PayTracker.track(controller);
        PaymentRequestManager.getInstance().submitPlaceOrderRequest(controller, payRequest2,
                new HandlingCallback(this, controller.activity, ResLoader.getInstance(controller.activity).getString("pay_handling",
                        new Object[0]), listener, controller));
    }
}
