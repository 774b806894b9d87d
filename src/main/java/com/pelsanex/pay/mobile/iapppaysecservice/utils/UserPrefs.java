/*
 * Caches the user state after authentication in a lazily created singleton backed by pay_userinfo.
 * init and refresh both just reload from the file, overwriting memory. The setters change memory
 * only until save. Missing entries load as 0, 0 and an empty key.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 鉴权后的用户信息: 是否激活, 余额, 用户 key; 保存在 pay_userinfo. BalanceStore 是同一份数据.
 */
public final class UserPrefs {
    private static final String FILE = "pay_userinfo";
    private static UserPrefs instance;

    /**
     * Stored under the key if_active; setIfActive is the same setter under another name.
     */
    private int active;
    private int balance;
    private String userKey = "";

    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public void load(Context context) {
        ConfigStore store = new ConfigStore(context, FILE);
        active = store.getInt("if_active", 0);
        balance = store.getInt("balance", 0);
        userKey = store.getSecureString("user_key", "");
    }

    public void init(Context context) {
        load(context);
    }

    public void refresh(Context context) {
        load(context);
    }

    public void save(Context context) {
        ConfigStore store = new ConfigStore(context, FILE);
        store.putInt("if_active", active);
        store.putInt("balance", balance);
        store.putSecureString("user_key", userKey);
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setIfActive(int active) {
        setActive(active);
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * Plain int addition in memory only: a negative amount lowers the balance and overflow wraps.
     * Nothing is written until save.
     */
    public void add(int amount) {
        balance += amount;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
