/*
 * Wraps a server reply together with the Body-Sign value that came with it and checks that the two
 * match. verify reparses the content to get its seq, decrypts the signature with key seq plus one
 * through DesProxy, and compares the result with the digest of the content. HttpTransport uses the
 * one-argument constructor only for plain replies, together with markPlain.
 */
package com.pelsanex.mpay.net;

import android.text.TextUtils;

import com.pelsanex.mpay.secmgr.DesProxy;
import com.pelsanex.mpay.tools.AppLogger;

/**
 * 加密响应类
 * 
 */
public final class SecureResponse {
	private int state;
	private String content;
    private String bodySign;

	public SecureResponse(String content) {
		this.content = content;
	}

    public SecureResponse(String bodySign, String content) {
        this.bodySign = bodySign;
        this.content = content;
    }

	public final String getContent() {
		return content;
	}

	public final void markPlain() {
		this.state = 32768;
	}

	// 明文响应不做校验，直接返回false
	public final boolean verify() {
		boolean verifyResult = false;
		if (32768 != state) {
			try {
				UpdateResponse response = new UpdateResponse();
				response.parse(content);
				// Worked example: a reply with seq 2 is checked with key 3, the same plus-one rule
				// RequestClient uses when signing requests.
				int keySeq = response.seq + 1;
				String signedMd5 = DesProxy.decryptParam(bodySign, keySeq);
				String contentMd5 = DesProxy.md5(this.content);
				// An empty digest never matches, and any exception, such as a parse error, leaves
				// the result false.
				if (!TextUtils.isEmpty(contentMd5)) {
					if (contentMd5.equals(signedMd5)) {
						verifyResult = true;
					}
				}
			} catch (Exception e) {
				e.toString();
				e.toString();
				AppLogger.logError();
			}
		}
		return verifyResult;
	}
}
