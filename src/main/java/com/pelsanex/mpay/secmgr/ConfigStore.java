/*
 * Keeps key/value settings as one JSON object per named file under the channel's Config directory,
 * stored as plain text or with each value DES-encrypted. Every access goes through getConfigPath,
 * which creates the directories and an empty file on demand; readConfigFile then loads the whole
 * file, and writers rewrite all of it. Encrypted access first reloads the shared static
 * KeyIndex.index from the same FileConfig file, using this instance's orientation, and that entry
 * is read back unencrypted.
 */
package com.pelsanex.mpay.secmgr;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;
import com.pelsanex.mpay.tools.PathConfig;

public final class ConfigStore {

	// 加载key index时使用的参数
	private int orientation = -1;

	// ---构造---
	public ConfigStore(int orientation) {
		// Only ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE makes KeyIndex read the h_ index entry;
		// every other value, including the -1 kept by the no-argument constructor, reads the v_
		// entry.
		this.orientation = orientation;
	}

	public ConfigStore() {
	}

	public final String getValue(final String key, final String defaultValue) {
		return getDecryptedValue("FileConfig", key, defaultValue);
	}

	public final void putValue(final String key, final String value) {
		putEncryptedValue("FileConfig", key, value);
	}


	/**
	 * Returns the raw stored string with no decryption; a missing or unreadable file, a missing
	 * key, a JSON null or a parse failure all yield defaultValue.
	 */
	public static String getJsonValue(String configName, String key,
			String defaultValue) {
		String result = defaultValue;
		String strJson = readConfigFile(configName);
		if (!TextUtils.isEmpty(strJson)) {
			try {
				// 构造Json对象
				JSONObject jsonObject = new JSONObject(strJson);
				boolean isNull = jsonObject.isNull(key);
				if (!isNull) {
					result = jsonObject.getString(key);
				}
			} catch (Exception e) {
				AppLogger.reportError();

			}
		}
		return result;
	}

	private String getDecryptedValue(String configName, String key,
			String defaultValue) {
		String result = defaultValue;
		String strJson = readConfigFile(configName);
		if (!TextUtils.isEmpty(strJson)) {
			try {
				// 构造Json对象
				JSONObject jsonObject = new JSONObject(strJson);
				boolean isNull = jsonObject.isNull(key);
				if (!isNull) {
					// KeyIndex.index is static and shared, so it is reloaded right before every
					// decrypt rather than cached per instance.
					KeyIndex.loadKeyIndex(orientation);
					// 取存储的密文
					final String stored = jsonObject.getString(key);
					// 解密
					if (KeyIndex.index > 0) {
						if (KeyIndex.index <= 16) {
							String decStr = DesProxy.decryptParam(""+stored,
									KeyIndex.index);
							if (!TextUtils.isEmpty(decStr)) {
								result = decStr;
							}
						}
					}
				}

			} catch (Exception e) {
				AppLogger.reportError();
			}
		}
		return result;
	}

	/**
	 * Depth-first, because File.delete fails on a non-empty directory, so children go before their
	 * parent; failed deletes are ignored.
	 */
	public static void deleteRecursively(final File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			final File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * Compares dotted numbers part by part over the shorter length, then the longer one wins:
	 * "1.10" vs "1.9" is true since 10 > 9, and "1.2.0" vs "1.2" is true by length. An empty first
	 * is never greater, an empty second always loses, and a part that is not an int throws
	 * NumberFormatException.
	 */
	public static boolean isVersionGreater(final String first,
			final String second) {
		if (TextUtils.isEmpty(first)) {
			return false;
		}
		if (TextUtils.isEmpty(second)) {
			return true;
		}
		final String[] firstParts = first.split("\\.");
		final String[] secondParts = second.split("\\.");
		int len = firstParts.length;
		len = len >= secondParts.length ? secondParts.length : len;
		for (int i = 0; i < len; i++) {
			final int firstNumber = Integer.parseInt(firstParts[i]);
			final int secondNumber = Integer.parseInt(secondParts[i]);
			if (firstNumber > secondNumber) {
				return true;
			} else if (firstNumber < secondNumber) {
				return false;
			}
		}
		return (firstParts.length > secondParts.length);
	}

	private static String readConfigFile(final String name) {
		String result = "";
		try {
			final String file = getConfigPath(name);
			final File configFile = new File(file);
			if (configFile.exists()) {
				final FileInputStream stream = new FileInputStream(configFile);
				final InputStreamReader reader = new InputStreamReader(stream);
				final BufferedReader bReader = new BufferedReader(reader);

				for (String str = bReader.readLine(); str != null; str = bReader
						.readLine()) {
					// Non-blank lines are joined with no separator, which keeps a single-line JSON
					// object intact.
					if (str.trim().length() > 0)
						result += str;
				}
				stream.close();
			} else {
				// null means absent or unreadable, while an empty existing file gives ""; the put
				// methods rely on that difference.
				result = null;
			}
		} catch (Exception e) {

			AppLogger.reportError();
			result = null;
		}
		return result;
	}

	private static void writeConfigFile(final String name,
			final String content) {
		try {
			final String filePath = getConfigPath(name);
			final FileOutputStream fout = new FileOutputStream(filePath);
			byte[] bytes = content.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			AppLogger.reportError();
		}
	}

	/**
	 * Builds rootPath + the hidden proxy directory / channelName / Config / name, creating each
	 * missing directory and finally an empty file, so the first read of a new config yields ""
	 * rather than null.
	 */
	private static String getConfigPath(final String name) {
		final StringBuffer dir = new StringBuffer(PathConfig.rootPath
				+ ".baidu_proxy");
		final File file = new File(dir.toString());
		if (!file.exists()) {
			file.mkdirs();
		}

		dir.append(File.separator).append(
				PaySdkManager.getInstance().channelName);
		File rootDir = new File(dir.toString());
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		dir.append(File.separator);
		dir.append("Config");
		rootDir = new File(dir.toString());
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		dir.append(File.separator).append(name);
		rootDir = new File(dir.toString());
		if (!rootDir.exists()) {
			try {
				rootDir.createNewFile();
			} catch (IOException e) {
				AppLogger.reportError();
			}
		}
		return dir.toString();
	}

	/**
	 * Read-modify-write of one key that rewrites the whole JSON. The lock is this instance, so
	 * writers on other ConfigStore objects and clearJsonKey are not excluded.
	 */
	private synchronized void putEncryptedValue(final String configName,
			final String key, final String value) {
		try {
			String sdCardJson = readConfigFile(configName);
			// A failed read returns without writing, so it never replaces the existing file with a
			// fresh one-key object.
			if (sdCardJson == null) {
				// 读不出的文件不覆盖
				return;
			}
			JSONObject sdCardJO = null;
			if (!TextUtils.isEmpty(sdCardJson)) {
				sdCardJO = new JSONObject(sdCardJson);
			} else {
				sdCardJO = new JSONObject();
			}

			KeyIndex.loadKeyIndex(orientation);
			// 加密
			String sdCardStrEncrypt = "";
			// With an index outside 1 to 16, or a failed encryption, the key is still written,
			// with the value "".
			if (KeyIndex.index > 0) {
				if (KeyIndex.index <= 16) {
					sdCardStrEncrypt = DesProxy.encryptParam(value,
							KeyIndex.index);
					if (TextUtils.isEmpty(sdCardStrEncrypt)) {
						sdCardStrEncrypt = "";
					}
				}
			}

			sdCardJO.put(key, sdCardStrEncrypt);
			// 写入
			if (sdCardJO.toString() != null) {
				writeConfigFile(configName, sdCardJO.toString());
			}

		} catch (final Exception e) {
			AppLogger.reportError();
		}
	}

	public final synchronized void putPlainValue(final String configName,
			final String key, final String value) {
		try {
			String configFileValue = readConfigFile(configName);
			if (configFileValue == null) {
				// 读不出的文件不覆盖
				return;
			}
			JSONObject configFileJson = null;
			if (!TextUtils.isEmpty(configFileValue)) {
				configFileJson = new JSONObject(configFileValue);
			} else {
				configFileJson = new JSONObject();
			}
			configFileJson.put(key, value);

			if (configFileJson.toString() != null) {
				writeConfigFile(configName, configFileJson.toString());
			}

		} catch (final Exception e) {

			AppLogger.reportError();
		}
	}


	/**
	 * Looks only at the top level of the channel directory, not its Config subdirectory, and
	 * deletes entries whose name ends with the suffix; a missing directory makes listFiles return
	 * null, and nothing happens.
	 */
	public static void deleteCachedFiles(final String ending) {
		// 删除SDCard文件夹下面指定的文件
		final File filePath = new File(PathConfig.rootPath
				+ ".baidu_proxy" + File.separator
				+ PaySdkManager.getInstance().channelName);
		final File[] files = filePath.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			final File file = files[i];
			if (file.getName().endsWith(ending)) {
				file.delete();
			}
		}
	}

	public static void clearJsonKey(final String key) {
		try {
			final String configName = "FileConfig";
			String configFileValue = readConfigFile(configName);
			JSONObject configFileJson = null;
			if (!TextUtils.isEmpty(configFileValue)) {
				// 去除key
				configFileJson = new JSONObject(configFileValue);
				boolean isNull = configFileJson.isNull(key);
				if (!isNull) {
					// The key is kept with an empty string rather than removed, so getJsonValue
					// then returns "" for it instead of the default.
					configFileJson.put(key, "");

					// 写入
					if (configFileJson.toString() != null) {
						writeConfigFile(configName, configFileJson.toString());
					}
				}
			}
		} catch (final Exception e) {
			AppLogger.reportError();
		}
	}

}
