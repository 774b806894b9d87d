/*
 * Reads the server order id from a successful order answer; any other RetCode leaves orderId null.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;

/**
 * 支付下单 (PayRequest, 8) 的应答. Body: {"OrderID"}, 服务端订单号.
 */
public class PayResponse extends BaseResponse {
    public String orderId;

    public PayResponse() {
        mCommandCode = 32776;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // An absent or null OrderID with RetCode 0 is accepted and leaves orderId null.
            if (!this.body.isNull("OrderID")) {
                orderId = this.body.getString("OrderID");
            }
        }
    }
}
