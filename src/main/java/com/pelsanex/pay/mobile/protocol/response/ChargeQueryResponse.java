/*
 * Parses a charge query answer, code 32778 (10 | 0x8000). It is also the base class of
 * AccountBindResponse.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONException;

/**
 * 充值结果查询 (ChargeQueryRequest, 10) 的应答. Body: {"Status","Amount","StatusMessage"}.
 * Status: 0 处理中, 1 已到账, 其它失败; Amount 到账金额 (分).
 */
public class ChargeQueryResponse extends BaseResponse {
    public int status;

    public int amount;

    private String statusMessage;

    public ChargeQueryResponse() {
        mCommandCode = 32778;
    }

    public final String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        // Fields are read only on success. On any other code, status and amount stay 0, the same
        // value as the in-progress status, so the result code must be checked before reading them.
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // Each key is optional, and an absent or null key leaves its field at the default. For
            // example, a body holding only Status 1 gives amount 0 and a null message.
            if (!this.body.isNull("Status")) {
                status = this.body.getInt("Status");
            }

            if (!this.body.isNull("Amount")) {
                amount = this.body.getInt("Amount");
            }

            if (!this.body.isNull("StatusMessage")) {
                statusMessage = this.body.getString("StatusMessage");
            }
        }
    }
}
