/*
 * Provides DES encryption of local config values as lowercase hex text, keyed by a small integer
 * index, plus MD5 hex digests of strings and files. encryptParam and decryptParam are the public
 * entry points and return null on any failure.
 */
package com.pelsanex.mpay.secmgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesProxy {

	// 本地参数加解密: DES, 密钥由密钥编号 (1..16) 派生, 密文为十六进制文本
	private static Cipher locCipher(int mode, int key) throws Exception {
		// The DES key is the first 8 of the 16 MD5 bytes of the fixed prefix followed by the index
		// in decimal, so the same index always gives the same key.
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(
				("litedes" + key).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, 0, 8, "DES"));
		return cipher;
	}

	private static String EncLocParam(String param, int key) {
		try {
			byte[] enc = locCipher(Cipher.ENCRYPT_MODE, key).doFinal(
					param.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(enc.length * 2);
			for (byte b : enc) {
				// Each byte becomes two lowercase hex digits, high nibble first: byte 0xA3 gives
				// "a3".
				sb.append(Character.forDigit(b >>> 4 & 0xf, 16)).append(
						Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static String DecLocParam(String param, int key) {
		try {
			// Reads the text as hex pairs; an odd final character is dropped by the integer
			// division, and a non-hex pair or bad padding ends in null.
			byte[] enc = new byte[param.length() / 2];
			for (int i = 0; i < enc.length; i++) {
				enc[i] = (byte) Integer.parseInt(param.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(locCipher(Cipher.DECRYPT_MODE, key).doFinal(enc),
					"UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Maps the whole file read-only and digests it into 32 lowercase hex characters; returns "" if
	 * the file cannot be opened or mapped.
	 */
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

	/**
	 * Hashes the UTF-8 bytes into 32 lowercase hex characters, or returns null if hashing fails.
	 */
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
