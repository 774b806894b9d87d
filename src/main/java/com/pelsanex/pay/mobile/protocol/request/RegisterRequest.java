/*
 * Command 6 request. fillUserInfo reads the user name from AccountManager at the moment it is
 * called, so it carries whatever account is stored then.
 */
package com.pelsanex.pay.mobile.protocol.request;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.AccountManager;

/**
 * 静默注册: 设备信息与本地保存的 SDK 账户
 */
public class RegisterRequest extends BaseRequest {
    public RegisterRequest() {
        super(6);
    }

    public void fillUserInfo() {
        put("UserName", AccountManager.getInstance().getUserName());
    }
}
