/*
 * Sends update requests to the dyproxy endpoint and returns a parsed UpdateResponse only when the
 * reply's signature checks out. Each request gets the next sequence number as its msgId and is
 * then serialized. The digest from DesProxy.md5 is encrypted with a key chosen from the request's
 * seq and sent as the Body-Sign header. The reply is parsed and then checked with
 * SecureResponse.verify. A missing reply, a bad signature or any exception gives null.
 */
package com.pelsanex.mpay.net;

import android.text.TextUtils;

import com.pelsanex.mpay.secmgr.DesProxy;
import com.pelsanex.mpay.tools.AppLogger;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestClient {
	// 序列号
	private static AtomicInteger sequence = new AtomicInteger(1);

	/**
	 * Created eagerly in the static block; send and sendRequest are static, so they never need
	 * this instance.
	 */
	private static RequestClient instance;
	static {
		instance = new RequestClient();
	}

	/** 单例 */
	public static synchronized RequestClient getInstance() {
		return instance;
	}

	/** 发送升级包请求到服务器段 */

	public static UpdateResponse send(UpdateRequest request) {
		request.setMsgId(nextSequence());
		String proxy = "dyproxy";
		return (UpdateResponse) sendRequest(proxy, request);
	}

	/**
	 * 
	 * 发送网络请求
	 * 
	 * @param proxy
	 *            代理器
	 * @param request
	 *            请求实例
	 */
	private static UpdateResponse sendRequest(String proxy, BaseRequest request) {
		UpdateResponse updateResponse = null;
		try {
			// 网络发送器
			HttpTransport transport = new HttpTransport();
			// 请求数据
			String jsonContent = request.toJsonString();
			String reqLog = "req=" + jsonContent;
			AppLogger.logError();
			Hashtable headers = new Hashtable();
			String bodySign = DesProxy.md5(jsonContent);
			// An empty digest is turned into an empty string before encryption.
			if (TextUtils.isEmpty(bodySign)) {
				bodySign = "";
			}
			if (request instanceof BaseRequest) {
				// The key index is the request's seq plus one, so seq 0 uses key 1. Any request
				// other than an UpdateRequest makes the cast throw, and the call returns null.
				int keySeq = ((UpdateRequest) request).seq + 1;

				bodySign = DesProxy.encryptParam(bodySign, keySeq);
			}

			headers.put("Body-Sign", bodySign);

			// 执行请求
			SecureResponse response = transport.send(proxy, jsonContent, headers);
			if (null != response) {
				String responseText = response.getContent();
				String respLog = "resp=" + responseText;
				AppLogger.logError();

				updateResponse = new UpdateResponse();

				// Parsing comes before verification, so a parse error returns null even when the
				// signature would match.
				updateResponse.parse(responseText);

				boolean isSucc = false;
				isSucc = response.verify();
				// A plain reply always fails verify, so it also yields null here.
				if (!isSucc) {
					updateResponse = null;
				}
			} else {
				AppLogger.logError();
			}
			return updateResponse;
		} catch (Exception e) {
			e.toString();
			e.toString();
			AppLogger.logError();
			return null;
		}
	}

	/** 获取序列号 */
	private static synchronized int nextSequence() {
		// Synchronized so that the check and the reset act as one step. msgIds cycle through 1 to
		// 10000: after 10000 the counter reads 10001 and resets to 1. The <= 0 check also recovers
		// from overflow.
		if (sequence.get() > 10000 || sequence.get() <= 0) {
			sequence.set(1);
		}
		return sequence.getAndIncrement();
	}
}
