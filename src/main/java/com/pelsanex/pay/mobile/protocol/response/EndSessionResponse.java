/*
 * Expects 32785, which is 17 | 0x8000, and adds nothing to BaseResponse.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * 结束会话 (EndSessionRequest, 17) 的应答, 不签名, 客户端不读.
 */
public final class EndSessionResponse extends BaseResponse {
    public EndSessionResponse() {
        mCommandCode = 32785;
    }
}
