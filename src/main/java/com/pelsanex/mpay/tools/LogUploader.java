/*
 * Reads the debug log file as UTF-8, POSTs it as the request body to AppLogger.logHost, then
 * deletes the file so the next upload starts fresh.
 */
package com.pelsanex.mpay.tools;

import android.util.Log;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

// ---上传日志thread---
final class LogUploader extends Thread {
	@Override
	public final void run() {
		// 获取log文件
		File dir = null;
		try {
			dir = AppLogger.context.getFilesDir();
			final File file = new File(dir.getAbsolutePath()
					+ File.separator + "iapppay");
			final String logfile = dir.getAbsolutePath() + File.separator
					+ "iapppay" + File.separator + "indebuginfo.log";
			File logFile = new File(logfile);
			final String logText = TextFiles.readText(logFile, "UTF-8");
			// 上传
			final HttpPost postRequest = new HttpPost(
					"http://" + AppLogger.logHost + ":8082/stabilityTool/sdkErrorLog.jsp");
			StringEntity paramEntity = new StringEntity(logText, "UTF-8");
			paramEntity.setContentEncoding("UTF-8");
			// 发送Entity数据
			postRequest.setEntity(paramEntity);
			// The file is deleted whatever the status code; only an exception, such as a null
			// AppLogger.context or a failed read or post, skips the delete, and it is swallowed.
			final int statusCode = new DefaultHttpClient().execute(postRequest)
					.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				Log.e("@@@@@@@@",statusCode+"");
			} else {
				Log.e("@@@@@@@@",statusCode+"");
			}
			// 重置log
			logFile.delete();
		} catch (Exception e) {

		}
	}
}
