/*
 * Mutable holder whose fields, the amount included, are strings; AlipayTask quotes subject, body
 * and totalAmount into its order text.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * The goods of one order as the pay channels hand it on: name, description, amount and extra data.
 */
public final class AlipayOrder {
    public String subject;
    public String body;
    public String totalAmount;
    public String extraData;
}
