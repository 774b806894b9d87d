/*
 * Parses the balance payment answer, whose expected code is 32773 (5 | 0x8000), into a single
 * status number.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONException;

/**
 * 余额支付 (BalancePayRequest, 5) 的应答. Body: {"Status"}, 0 = 已支付.
 * RetCode 106 的应答也带 Status.
 */
public class AccountInfoResponse extends BaseResponse {
    public int status;

    public AccountInfoResponse() {
        mCommandCode = 32773;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        // A success code with no body is an error; any other code may arrive without a body.
        if (resultCode == 0 && this.body == null) {
            throw new ResponseException("body is null");
        }
        // Status is read whenever the body carries it, even with a non-zero result code; otherwise
        // it stays 0.
        if (this.body != null && !this.body.isNull("Status")) {
            status = this.body.getInt("Status");
        }
    }
}
