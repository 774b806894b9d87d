/*
 * True unless PayStore's keySeq is -1. The singleton is read on every call.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

/**
 * 上次 init 的密钥是否仍可用 (已载入 keySeq)
 */
public final class KeyChecker {
    public static boolean isLegal() {
        return PayStore.getInstance().getKeySeq() != -1;
    }
}
