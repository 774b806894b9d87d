/*
 * Callback through which a payment reports its result code, signature and info.
 */
package com.pelsanex.mpay.ifmgr;

/**
 * 支付结果回调: 1001 成功, 1002 失败, 1003 取消
 */
public interface IPayResultCallback {
    public void onPayResult(int resultCode, String signValue, String resultInfo);
}
