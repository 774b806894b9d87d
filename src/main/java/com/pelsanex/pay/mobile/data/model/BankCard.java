/*
 * A bound bank card. The four parsed fields go to CardInfo, and the id and phone are also kept as
 * extra and cardPhone.
 */
package com.pelsanex.pay.mobile.data.model;

import com.pelsanex.pay.mobile.model.bean.CardInfo;

/**
 * 已绑定的银行卡, 支付页所用的名字.
 */
public class BankCard extends CardInfo {
    /** 卡标识 */
    public String extra;

    /** 预留手机号 */
    public String cardPhone;

    public BankCard(String id, String tail, String bankName, String phone) {
        super(id, tail, bankName, phone);
        extra = id;
        cardPhone = phone;
    }
}
