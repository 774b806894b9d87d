/*
 * Expects 32783 (15 | 0x8000), with no parsing beyond BaseResponse.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * ChargeStatusRequest (15) 的应答, 只看 RetCode.
 */
public final class ChargeStatusResponse extends BaseResponse {
    public ChargeStatusResponse() {
        mCommandCode = 32783;
    }
}
