/*
 * Plain holder for a downloaded zip's type, app name, version, md5, file name and path.
 */
package com.pelsanex.mpay.downmgr;

/**
 * 下载信息类
 * 
 */
public final class UpdateZipInfo {
	public int type;

	public String appName;
	public String version;
	public String md5;
	public String zipFileName;
	public String zipPath;

	public UpdateZipInfo() {
	}
}
