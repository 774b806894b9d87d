/*
 * Single-method interface, so a lambda can implement it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.callback;

import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * 接收网关应答 (网络不通, 无应答等也作为应答交来)
 */
public interface ResponseListener {
    void onResponse(BaseResponse response);
}
