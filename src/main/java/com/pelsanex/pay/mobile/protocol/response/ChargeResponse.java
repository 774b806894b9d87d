/*
 * Expects 32782 (14 | 0x8000) and relies entirely on BaseResponse for parsing.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * ChargeRequest (14) 的应答, 只看 RetCode.
 */
public final class ChargeResponse extends BaseResponse {
    public ChargeResponse() {
        mCommandCode = 32782;
    }
}
