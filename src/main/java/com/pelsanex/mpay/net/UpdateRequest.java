/*
 * Update-check request with command id 1025. buildBody writes each string field only when it is
 * non-empty, so a request with only appId set gives a body with appid, seq 0 and type 0.
 */
package com.pelsanex.mpay.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动更新请求类
 * 
 */
public final class UpdateRequest extends BaseRequest {
	public String platformId;
	public String appVersion;
	public String resolution;
	public String appId;
	public String imei;
	// 序列号
	public int seq;
	public int type;

	public UpdateRequest() {
		this.commandId = 1025;
	}

	/**
	 * 构建Body数据
	 * 
	 */
	@Override
	public final JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		if (!TextUtils.isEmpty(platformId)) {
			body.put("platformid", platformId);
		}
		if (!TextUtils.isEmpty(appVersion)) {
			body.put("version", appVersion);
		}
		if (!TextUtils.isEmpty(resolution)) {
			body.put("resolution", resolution);
		}
		if (!TextUtils.isEmpty(appId)) {
			body.put("appid", appId);
		}
		if (!TextUtils.isEmpty(imei)) {
			body.put("imei", imei);
		}
		// seq and type are always written, even when they are 0.
		body.put("seq", seq);
		body.put("type", type);
		return body;
	}
}
