/*
 * Parses one fee item with opt getters, so absent keys give 0 or empty strings. feeType and
 * feeCode always hold the same number. getPriceMode and getUnitPrice return the same values as
 * feeType() and feeValue().
 */
package com.pelsanex.pay.mobile.protocol.model;

import org.json.JSONObject;

/**
 * 批价结果中的一个计费项: {"FeeID","RecordID","FeeType","FeeValue","FeeName"}.
 * FeeType: 0 按商品单价 x 数量, 1/100/101 无需支付, 2..9 按 FeeValue (分).
 */
public class FeeInfo {
    /** 计费类型, 亦记作 feeCode */
    public int feeType;
    public int feeCode;

    private String feeId;
    private String recordId;
    private int feeValue;
    private String feeName;

    /**
     * The byte widens to int, so passing 1 sets both feeType and feeCode to 1. feeId, recordId and
     * feeName stay null, and feeValue stays 0.
     */
    public FeeInfo(byte feeType) {
        this.feeType = feeCode = feeType;
    }

    public FeeInfo(JSONObject item) {
        feeType = feeCode = item.optInt("FeeType");
        feeId = item.optString("FeeID");
        recordId = item.optString("RecordID");
        feeValue = item.optInt("FeeValue");
        feeName = item.optString("FeeName");
    }

    public final int feeType() {
        return feeType;
    }

    public final int getPriceMode() {
        return feeType;
    }

    public final int feeValue() {
        return feeValue;
    }

    public final int getUnitPrice() {
        return feeValue;
    }

    public final String getFeeId() {
        return feeId;
    }

    public final String getRecordId() {
        return recordId;
    }

    public final String feeName() {
        return feeName;
    }
}
