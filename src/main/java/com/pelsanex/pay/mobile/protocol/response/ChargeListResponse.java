/*
 * Parses the charge method list, code 32772 (4 | 0x8000), turning each entry into a ChargeChannel.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.protocol.model.ChargeChannel;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 充值列表 (ChargeListRequest, 4) 的应答. Body: {"Channels":[ChargeChannel...]}.
 * channels 与 items 是同一个列表, count 是其长度.
 */
public final class ChargeListResponse extends BaseResponse {
    public ArrayList channels = new ArrayList();

    /**
     * Starts as the same list object as channels, and setChannels keeps the two names aliased
     * afterwards.
     */
    public ArrayList items = channels;

    public int count;

    public ChargeListResponse() {
        mCommandCode = 32772;
    }

    public final void setChannels(ArrayList channels) {
        this.channels = items = channels;
        // count is a snapshot: adding to the list later does not update it.
        count = channels.size();
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // A fresh list replaces the old one only on success. If Channels is absent or null,
            // the result is an empty list with count 0. Any other result code leaves the previous
            // list untouched.
            ArrayList list = new ArrayList();
            if (!this.body.isNull("Channels")) {
                JSONArray array = this.body.getJSONArray("Channels");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an entry is not an object, which ends
                    // the parse before setChannels runs.
                    list.add(new ChargeChannel(array.getJSONObject(i)));
                }
            }
            setChannels(list);
        }
    }
}
