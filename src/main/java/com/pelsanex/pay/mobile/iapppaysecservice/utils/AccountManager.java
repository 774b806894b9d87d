/*
 * Another name for SessionStore; getInstance returns that same singleton.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

/**
 * SDK 账户 {@link SessionStore} 的又一名称
 */
public final class AccountManager {
    public static SessionStore getInstance() {
        return SessionStore.getInstance();
    }
}
