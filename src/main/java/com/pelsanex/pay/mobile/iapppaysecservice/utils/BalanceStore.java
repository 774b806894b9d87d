/*
 * Another name for UserPrefs; getInstance returns that same singleton.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

/**
 * 余额 {@link UserPrefs} 的又一名称
 */
public final class BalanceStore {
    public static UserPrefs getInstance() {
        return UserPrefs.getInstance();
    }
}
