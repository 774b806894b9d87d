package com.pelsanex.pay.mobile.iapppaysecservice.callback;

/**
 * 请求的应答回调
 */
public interface ResponseCallback extends ResponseListener {
}
