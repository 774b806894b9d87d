/*
 * Holds one denomination value as text, in yuan, for an SMS billing point.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model;

/**
 * 短信计费点的一个面额 (元)
 */
public final class CardDenomination {
    public String value;

    public CardDenomination(String value) {
        this.value = value;
    }
}
