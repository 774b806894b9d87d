/*
 * Holds the key index shared by all encrypted config reads and writes, reloaded from FileConfig
 * through an orientation-specific entry.
 */
package com.pelsanex.mpay.secmgr;

import android.content.pm.ActivityInfo;

import com.pelsanex.mpay.tools.AppLogger;

import java.util.Random;

public final class KeyIndex {

	// 当前使用的key索引
	public static int index;

	// 生成key索引
	public static int randomIndex() {
		return new Random().nextInt(16);
	}

	// ---从配置中加载key index---
	public static void loadKeyIndex(int orientation) {
		String strIndex = "-1";
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			strIndex = ConfigStore.getJsonValue("FileConfig",
					"h_sdcard_encindex", "-1");
		} else {
			strIndex = ConfigStore.getJsonValue("FileConfig",
					"v_sdcard_encindex", "-1");
		}

		int i;
		try {
			// A missing entry gives the default "-1", and a non-integer value also becomes -1,
			// which ConfigStore treats as no usable key.
			i = Integer.parseInt(strIndex);
		} catch (Exception e) {
			AppLogger.reportError();
			i = -1;
		}

		index = i;

	}

}
