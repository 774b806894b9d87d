/*
 * Another name for PayStore; getInstance returns that same singleton.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

/**
 * init 密钥存储 {@link PayStore} 的又一名称
 */
public final class AppConfig {
    public static PayStore getInstance() {
        return PayStore.getInstance();
    }
}
