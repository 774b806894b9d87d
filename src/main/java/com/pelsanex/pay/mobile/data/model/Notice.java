/*
 * One notice line; a missing Text key gives empty text, not null.
 */
package com.pelsanex.pay.mobile.data.model;

import org.json.JSONObject;

/**
 * 支付页滚动公告的一条: {"Text"}.
 */
public class Notice {
    public String text;

    public Notice(JSONObject item) {
        text = item.optString("Text");
    }
}
