package com.pelsanex.mpay.downmgr;

/**
 * 下载过程监听
 *
 */
public abstract interface DownloadListener {
}
