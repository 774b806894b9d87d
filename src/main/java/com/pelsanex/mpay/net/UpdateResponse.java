/*
 * Parses the update reply: the common envelope through BaseResponse, then the version, Md5,
 * download URLs, file size and seq from Body, but only when retCode is 0. Any other retCode leaves
 * these fields at their defaults without an error.
 */
package com.pelsanex.mpay.net;

/**
 * 
 * 升级响应
 * 
 */
public final class UpdateResponse extends BaseResponse {
	public String latestVersion;
	public String md5;
	public String gprsUrl;
	public String wifiUrl;
	public String fileSize;
	public int seq;

	public UpdateResponse() {
		super();
		// commandId starts as 33793, but parse overwrites it whenever the reply has a CommandID.
		this.commandId = 33793;
	}

	/**
	 * 解析response数据
	 * 
	 * @param src
	 * @throws Exception
	 */
	@Override
	public final void parse(String src) throws Exception {
		super.parse(src);
		if (0 == retCode) {
			// A retCode of 0 without a Body is treated as an error.
			if (body == null)
				throw new Exception("body is null");
			// 获取body
			if (!body.isNull("version")) {
				latestVersion = body.getString("version");
			}
			if (!body.isNull("Md5")) {
				md5 = body.getString("Md5");
			}
			if (!body.isNull("gprsurl")) {
				gprsUrl = body.getString("gprsurl");
			}
			if (!body.isNull("wifiurl")) {
				wifiUrl = body.getString("wifiurl");
			}
			if (!body.isNull("filesize")) {
				fileSize = body.getString("filesize");
			}
			if (!body.isNull("seq")) {
				// seq stays 0 when absent, which gives key 1 in SecureResponse.verify.
				seq = body.getInt("seq");
			}
		}
	}

}
