package com.pelsanex.mpay.secmgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DesProxy {

	static {
		System.loadLibrary("litedes");
	}

	private static native String EncLocParam(String param, int key);

	private static native String DecLocParam(String param, int key);

	public static String fileMd5(File file) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		String str = "";
		MappedByteBuffer byteBuffer;
		try {
			FileInputStream in = new FileInputStream(file);
			byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
					file.length());
		} catch (IOException e1) {
			return str;
		}
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return str;
		}
		messagedigest.update(byteBuffer);
		byte[] b = messagedigest.digest();

		int j = b.length;
		StringBuffer sb = new StringBuffer(j * 2);
		for (byte b1 : b) {
			char c1 = hexDigits[(b1 & 0xf0) >> 4]; // 取字节中高 4 位的数字转换
			char c2 = hexDigits[b1 & 0xf]; // 取字节中低 4 位的数字转换

			sb.append(c1);
			sb.append(c2);
		}
		return str = new String(sb);
	}

	public static final String md5(final String s) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		byte str[];
		try {
			str = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str);
			byte tmp[] = md.digest();

			char[] chars = new char[32];

			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
				chars[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(chars);
		} catch (Exception e) {
		}
		return null;
	}

	public static String encryptParam(String param, int key) {
		return EncLocParam(param, key);
	}

	public static String decryptParam(String param, int key) {
		return DecLocParam(param, key);
	}

}
