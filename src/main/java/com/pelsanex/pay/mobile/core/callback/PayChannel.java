/*
 * Parses one channel item from the gateway answer and exposes each value under several names. The
 * constructor copies Type into type, payAccount and channelId; FeeRate into feeRate, rate,
 * discount and amount; and Title into title and label. Every getter reads only type, feeRate or
 * title. The static helpers tell whether a type is handled here and split decrypted bound-card
 * text into BankCard records.
 */
package com.pelsanex.pay.mobile.core.callback;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.data.model.BankCard;
import com.pelsanex.pay.mobile.model.bean.CardInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付/充值渠道. 应答中的一项:
 * {"Type","FeeRate","RegStatus","DefaultFlag","Title","BindInfo"}.
 * 同一值在各处有不同的名字, 解析时都填上.
 */
public class PayChannel {
    /** 渠道类型: 7 余额, 15 一键支付(银行卡), 1 支付宝, 9 财付通, 4/5 话费 ... */
    public int type;
    public int payAccount;
    public int channelId;

    /** 费率百分比: 1..99 折扣, 100 无, 大于 100 加收 */
    public int feeRate = 100;
    public int rate = 100;
    public int discount = 100;
    public float amount = 100;

    public int regStatus;

    /** 1 = 默认选中 */
    public int defaultFlag;

    /** 渠道名称 */
    public String title;
    public String label;

    /** 已绑银行卡列表, DES 加密 (见 parseBankCards) */
    public String bindInfo;

    private static final int[] SUPPORTED_TYPES = {1, 2, 4, 5, 7, 8, 9, 11, 12, 13, 14, 15, 17, 18};

    public PayChannel() {
    }

    public PayChannel(JSONObject item) {
        type = payAccount = channelId = item.optInt("Type");
        // A missing FeeRate becomes 100, meaning neither a discount nor a surcharge, rather than
        // 0.
        feeRate = rate = discount = item.optInt("FeeRate", 100);
        amount = feeRate;
        regStatus = item.optInt("RegStatus");
        defaultFlag = item.optInt("DefaultFlag");
        title = label = item.optString("Title");
        // optString gives empty text, not null, when BindInfo is missing.
        bindInfo = item.optString("BindInfo");
    }

    public final int getType() {
        return type;
    }

    public final int getPayType() {
        return type;
    }

    public final int channelType() {
        return type;
    }

    public final int getRate() {
        return feeRate;
    }

    /**
     * Returns feeRate, not the discount field. The JSON constructor makes them equal, but a later
     * change to discount alone is not seen here.
     */
    public final int getDiscount() {
        return feeRate;
    }

    public final int discount() {
        return feeRate;
    }

    public final String getName() {
        return title;
    }

    public final String getLabel() {
        return title;
    }

    public final String label() {
        return title;
    }

    public final String labelText() {
        return title;
    }

    /** 本客户端能处理的渠道类型 */
    public static boolean isSupported(int type) {
        // Linear scan of the fixed list, e.g. 7 is found and 3 is not.
        for (int supported : SUPPORTED_TYPES) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }

    /** 解密后的绑卡信息: 以 '&' 分隔的记录, 每条为 "卡标识,卡尾号,银行名称,手机号," */
    public static List<BankCard> parseBankCards(String text) {
        List<BankCard> cards = new ArrayList<BankCard>();
        if (TextUtils.isEmpty(text)) {
            return cards;
        }
        for (String record : text.split("&")) {
            // split drops trailing empty strings, so "a,1234,b,c," gives four fields and one card,
            // while a record like "a,1234" is skipped.
            String[] fields = record.split(",");
            if (fields.length >= 4) {
                cards.add(new BankCard(fields[0], fields[1], fields[2], fields[3]));
            }
        }
        return cards;
    }

    public static List<CardInfo> parseCards(String text) {
        // Copies the BankCard list into a new list typed by the parent class CardInfo.
        return new ArrayList<CardInfo>(parseBankCards(text));
    }
}
