/*
 * Holds one denomination value as text, in yuan, for an SMS channel.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model;

/**
 * 短信通道的一个面额 (元)
 */
public final class DenominationItem {
    public String value;

    public DenominationItem(String value) {
        this.value = value;
    }
}
