/*
 * Card payment request sent as command 12 under the AccountRequest type. Each setter writes one
 * Body key, so CardAmount (the card's face value) and Amount are separate numbers the caller fills
 * in.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 卡类支付: 卡号, 密码, 面额, 金额, 支付方式; 走 submitAccountRequest
 */
public class CardPayRequest extends AccountRequest {
    public CardPayRequest() {
        super(12);
    }

    public void setPayType(int payType) {
        put("PayType", payType);
    }

    public void setCardNo(String cardNo) {
        put("CardNo", cardNo);
    }

    public void setCardPwd(String cardPwd) {
        put("CardPwd", cardPwd);
    }

    public void setCardAmount(int cardAmount) {
        put("CardAmount", cardAmount);
    }

    public void setTradeId(String tradeId) {
        put("TradeID", tradeId);
    }

    public void setAmount(int amount) {
        put("Amount", amount);
    }
}
