/*
 * Callback for the account-switch flow: a state code, the user name and the numeric id.
 */
package com.pelsanex.mpay.ifmgr;

/**
 * 账号登录回调: 34950 成功, 2183 失败
 */
public interface IAccountCallback {
    public void onCallBack(int state, String userName, long userId);
}
