/*
 * Expects 32781 (13 | 0x8000) and adds no body parsing to BaseResponse.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * AccountTokenRequest (13) 的应答, 只看 RetCode.
 */
public final class AccountTokenResponse extends BaseResponse {
    public AccountTokenResponse() {
        mCommandCode = 32781;
    }
}
