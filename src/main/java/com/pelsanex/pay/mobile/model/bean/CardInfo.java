/*
 * Holds one bound bank card. The constructor writes each value into both of its alias fields, so
 * cardId equals token, cardTail equals lastFour, and cardType equals cardTitle (the phone).
 */
package com.pelsanex.pay.mobile.model.bean;

/**
 * 一张已绑定的银行卡 (见 PayChannel.parseCards). 同一值有多个名字, 都填上.
 */
public class CardInfo {
    /** 卡标识, 支付时回传 */
    public String cardId;
    public String token;

    /** 卡号后四位 */
    public String cardTail;
    public String lastFour;

    public String bankName;

    /** 预留手机号 (与卡号同行显示) */
    public String cardType;
    public String cardTitle;

    public CardInfo(String id, String tail, String bankName, String phone) {
        cardId = token = id;
        cardTail = lastFour = tail;
        this.bankName = bankName;
        cardType = cardTitle = phone;
    }
}
