/*
 * Holds one amount as text, in yuan, for carrier SMS top-up.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model;

/**
 * 话费短信充值的一个金额 (元)
 */
public final class AmountItem {
    public String amount;

    public AmountItem(String amount) {
        this.amount = amount;
    }
}
