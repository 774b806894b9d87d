/*
 * Parses the gateway's answer to a pricing request into fields that a payment screen reads.
 * parseBody first lets BaseResponse read the envelope. Only when RetCode is 0 does it copy each
 * Body key that is present into a field and turn the Channels, Fees and Notices arrays into
 * PayChannel, FeeInfo and Notice objects appended to their lists. loadDefaults runs after parsing
 * so that payName and contentText fall back to the product name and description, and
 * getAccountText then reads the resulting payName.
 */
package com.pelsanex.pay.mobile.protocol.response;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.data.model.Notice;
import com.pelsanex.pay.mobile.protocol.model.FeeInfo;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 批价 (PricingRequest, 3) 的应答. Body: {"TransID","PayData","EncryptedSalt","PricingType",
 * "PricingCount","PricingDate","ProductName","ProductDesc","PayName","ContentText","CpName","CpPhone",
 * "Channels":[PayChannel...],"Fees":[FeeInfo...],"Notices":[Notice...]}.
 */
public final class PricingResponse extends BaseResponse {
    public String productName;

    public String productDesc;

    public String payName;

    public String contentText;

    public String cpName;

    public String cpPhone;

    private String transId;

    /** 空 = 无需支付 */
    private String payData;

    /** DES 加密的签名盐 */
    private String encryptedSalt;

    private int pricingType;

    private int pricingCount;

    /** yyyyMMddHHmmss */
    private String pricingDate;

    /**
     * Raw list of PayChannel objects built from Channels; it starts empty, so a response without
     * that key yields an empty list rather than null unless setChannels replaced it.
     */
    private ArrayList channels = new ArrayList();

    private ArrayList fees = new ArrayList();

    private ArrayList notices = new ArrayList();

    /**
     * The expected command code; BaseResponse.parseBody replaces it with CommandID when the
     * envelope carries one and keeps it otherwise.
     */
    public PricingResponse() {
        mCommandCode = 32771;
    }

    public final String getTransId() {
        return transId;
    }

    public final String getPayData() {
        return payData;
    }

    public final String getEncryptedSalt() {
        return encryptedSalt;
    }

    public final int getPricingType() {
        return pricingType;
    }

    public final int getPricingCount() {
        return pricingCount;
    }

    public final String getPricingDate() {
        return pricingDate;
    }

    public final String getProductName() {
        return productName;
    }

    public final String getProductDesc() {
        return productDesc;
    }

    public final ArrayList getChannels() {
        return channels;
    }

    public final void setChannels(ArrayList channels) {
        // Swaps the whole list; a later parseBody appends into whatever list is set here.
        this.channels = channels;
    }

    public final List getFees() {
        return fees;
    }

    public final ArrayList getNotices() {
        return notices;
    }

    /** 未下发支付名称与内容时, 取商品名称与描述 */
    public final void loadDefaults() {
        // Run after parseBody, since it copies productName and productDesc as parsed;
        // TextUtils.isEmpty counts both null and "" as missing. Example: a Body with ProductName
        // "Gem", ProductDesc "100 gems" and no PayName gives payName "Gem", while a ContentText
        // that was sent stays as sent.
        if (TextUtils.isEmpty(payName)) {
            payName = productName;
        }
        if (TextUtils.isEmpty(contentText)) {
            contentText = productDesc;
        }
    }

    /** 计费点的显示文字 */
    public final String getAccountText() {
        // Before loadDefaults this can be null when the Body had no PayName.
        return payName;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        // On any non-zero RetCode the Body is ignored: fields stay null or 0, the lists stay as
        // they were, and the reason is in errorMessage.
        if (resultCode == 0) {
            // RetCode 0 requires a Body object; optJSONObject gave null when it was absent or not
            // an object.
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // field at its previous value.
            if (!this.body.isNull("TransID")) {
                transId = this.body.getString("TransID");
            }

            if (!this.body.isNull("PayData")) {
                payData = this.body.getString("PayData");
            }

            if (!this.body.isNull("EncryptedSalt")) {
                encryptedSalt = this.body.getString("EncryptedSalt");
            }

            // getInt throws JSONException when the value cannot be read as a number; that escapes
            // parseBody with the fields read so far already set.
            if (!this.body.isNull("PricingType")) {
                pricingType = this.body.getInt("PricingType");
            }

            if (!this.body.isNull("PricingCount")) {
                pricingCount = this.body.getInt("PricingCount");
            }

            if (!this.body.isNull("PricingDate")) {
                pricingDate = this.body.getString("PricingDate");
            }

            if (!this.body.isNull("ProductName")) {
                productName = this.body.getString("ProductName");
            }

            if (!this.body.isNull("ProductDesc")) {
                productDesc = this.body.getString("ProductDesc");
            }

            if (!this.body.isNull("PayName")) {
                payName = this.body.getString("PayName");
            }

            if (!this.body.isNull("ContentText")) {
                contentText = this.body.getString("ContentText");
            }

            if (!this.body.isNull("CpName")) {
                cpName = this.body.getString("CpName");
            }

            if (!this.body.isNull("CpPhone")) {
                cpPhone = this.body.getString("CpPhone");
            }

            // Each element must be a JSON object or getJSONObject throws; objects are appended in
            // array order to the existing list, so parsing twice on one instance leaves both sets
            // in it.
            if (!this.body.isNull("Channels")) {
                JSONArray array = this.body.getJSONArray("Channels");
                for (int i = 0; i < array.length(); i++) {
                    channels.add(new PayChannel(array.getJSONObject(i)));
                }
            }

            if (!this.body.isNull("Fees")) {
                JSONArray array = this.body.getJSONArray("Fees");
                for (int i = 0; i < array.length(); i++) {
                    fees.add(new FeeInfo(array.getJSONObject(i)));
                }
            }

            if (!this.body.isNull("Notices")) {
                JSONArray array = this.body.getJSONArray("Notices");
                for (int i = 0; i < array.length(); i++) {
                    notices.add(new Notice(array.getJSONObject(i)));
                }
            }
        }
    }
}
