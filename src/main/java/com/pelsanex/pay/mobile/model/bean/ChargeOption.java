/*
 * Plain data holder for one charge method, filled field by field by subclasses such as
 * ChargeChannel.
 */
package com.pelsanex.pay.mobile.model.bean;

/**
 * 一种充值方式 (充值列表中的一项, 见 ChargeChannel).
 */
public class ChargeOption {
    /** 充值类型, 同 PayChannel.type */
    public int type;

    public String name;

    /** 费率百分比, 文本 */
    public String amount;

    /** 已绑银行卡列表, DES 加密 */
    public String cardData;
}
