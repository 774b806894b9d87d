/*
 * Receives the place-order response for a web payment and records the returned order id on the
 * shared PayHandler. It then builds the order parameter string from the handler's product and
 * opens the WAP payment dialog with that string, the access token and the request type.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.response.PayResponse;

final class EbPayCallback implements ResultListener {
    final PayHandler payment;
    final PlaceOrderRequest request;

    EbPayCallback(PayHandler payment, PlaceOrderRequest request) {
        this.payment = payment;
        this.request = request;
    }

    @Override
    public final void onResult(Object obj) {
        String productName;
        PayResponse result = (PayResponse) obj;

        // orderId is stored on the handler first because buildOrderParams and the dialog launch
        // below both read payment.orderId.
        payment.orderId = result.orderId;

        Logger.trace("EbPayHandler", "handler()", "Entry ebpay ");
        // With a session, the product's own subject is used; without one, a fixed product name
        // literal is used instead. The quantity is always sent as "1".
        if (payment.sessionId != null) {
            productName = payment.product.subject;
        } else {
            productName = "百付币充值";
        }
        String price = payment.product.totalAmount;

        Logger.debug("name=" + productName + "#price=" + price + "#num=" + payment.extraData);
        String url = payment.buildOrderParams(productName, String.valueOf(price), "1",
                payment.orderId);

        Logger.debug(url);
        new WapPayLauncher(payment.controller.activity).showPayDialog(url,
                payment.accessToken, payment.orderId, request.requestType,
                payment.messageHandler);

    }
}
