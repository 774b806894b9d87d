/*
 * Builds a charge option from one JSON item with opt getters, so a missing key gives 0 or an empty
 * string instead of throwing.
 */
package com.pelsanex.pay.mobile.protocol.model;

import com.pelsanex.pay.mobile.model.bean.ChargeOption;

import org.json.JSONObject;

/**
 * 充值列表应答中的一项: {"Type","Name","Amount","BindInfo"}.
 */
public class ChargeChannel extends ChargeOption {
    /** 已绑银行卡列表, DES 加密; 同 cardData */
    public String bindInfo;

    public ChargeChannel(JSONObject item) {
        type = item.optInt("Type");
        name = item.optString("Name");
        // Only Amount has a non-empty default: a missing key yields "100". bindInfo and cardData
        // then receive the same string.
        amount = item.optString("Amount", "100");
        bindInfo = cardData = item.optString("BindInfo");
    }

    public final int getType() {
        return type;
    }
}
