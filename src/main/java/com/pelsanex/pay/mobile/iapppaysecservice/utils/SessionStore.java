/*
 * Holds the silently registered account in a lazily created singleton and writes it to
 * pay_session. save persists the current fields. clear() resets memory, clearCache wipes the file,
 * and clear(Context) does both, memory first.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 静默注册的 SDK 账户 (用户 id, 用户类型, 账户类型), 保存在 pay_session; AccountManager 是同一份数据.
 * 这种账户没有密码.
 */
public final class SessionStore {
    private static final String FILE = "pay_session";
    private static SessionStore instance;

    private String userId = "";
    private int userType;
    private int accountType;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * The user id doubles as the user name, and getPassword always returns an empty string.
     */
    public String getUserName() {
        return userId;
    }

    public String getPassword() {
        return "";
    }

    public void save(Context context) {
        ConfigStore store = new ConfigStore(context, FILE);
        store.putSecureString("user_id", userId);
        store.putInt("user_type", userType);
        store.putInt("account_type", accountType);
    }

    public void clear() {
        userId = "";
        userType = accountType = 0;
    }

    public void clearCache(Context context) {
        new ConfigStore(context, FILE).clear();
    }

    public void clear(Context context) {
        clear();
        clearCache(context);
    }
}
