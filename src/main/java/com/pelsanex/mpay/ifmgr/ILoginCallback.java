/*
 * Callback through which sign-in reports its code, name, id and signature.
 */
package com.pelsanex.mpay.ifmgr;

/**
 * 登录结果回调: 34950 成功 (userName, uid, sign), 2183 失败 ("", 0, "")
 */
public interface ILoginCallback {
    public void onCallBack(int retCode, String userName, long uid, String sign);
}
