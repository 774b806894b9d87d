/*
 * Static helpers covering storage, URL parameters, AES and an alert dialog. Token text can be
 * stored and read as app-private files or as files in a hidden directory on external storage, and
 * those copies can be deleted. URL query and fragment strings can be turned into Bundles and back,
 * and strings can be AES-encrypted into hex and decrypted again. The methods share no state, only
 * file names, chiefly the private file "token" read by loadToken and the external "token" file
 * removed by clearSdcardToken. The storage helpers swallow exceptions and report failure by
 * returning null or doing nothing, while the AES pair lets exceptions propagate.
 */
package com.pelsanex.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for the open api library
 */
public final class OpenApiUtils {
    /**
     * Returns the raw text of the private file "token", or null if it is missing or cannot be
     * read.
     */
    public static String loadToken(Context context) {
        return readFile(context, "token");
    }

    /**
     * Reads the whole file in 1 KB chunks and decodes it with the platform default charset. Any
     * exception, including a missing file, returns null.
     */
    private static String readFile(Context context, String filePath) {

        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;

        try {
            inputStream = context.openFileInput(filePath);
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int pointer = -1;
            while ((pointer = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, pointer);
            }

            inputStream.close();
            baos.close();
            return baos.toString();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Parse a URL query and fragment parameters into a key-value bundle.
     * 
     * @param url
     *            the URL to parse
     * @return a dictionary bundle of keys and values
     */
    public static Bundle parseUrl(String url) {

        // Every occurrence of the custom prefix becomes http, so java.net.URL accepts the string,
        // and url must not be null. Fragment keys overwrite query keys with the same name, so
        // "?a=1#a=2" gives a=2. A URL that still cannot be parsed gives an empty Bundle.
        url = url.replace("bdconnect", "http");
        try {
            URL u = new URL(url);
            Bundle b = parseQueryString(u.getQuery());
            b.putAll(parseQueryString(u.getRef()));
            return b;
        }
        catch (MalformedURLException e) {
            return new Bundle();
        }
    }

    /**
     * Construct a URL query string from a dictionary bundle of keys and
     * values.
     * 
     * @param parameters
     *            A Bundle of keys and values.
     * @return a URL-encoded query string of the format 'key1=value1&key2=value2'.
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Null values, and non-String values (for which getString returns null), are skipped. The
        // separator is written only before the second and later pairs, so {a="1", b=null, c="2"}
        // gives a=1&c=2, in keySet order. Null or empty input returns null, not "".
        for (String key : parameters.keySet()) {
            String value = parameters.getString(key);
            if (value != null) {
                if (first) {
                    first = false;
                }
                else {
                    sb.append("&");
                }
                // The one-argument URLEncoder.encode uses the platform default charset and form
                // encoding, so a space becomes '+'.
                sb.append(URLEncoder.encode(key)).append("=")
                        .append(URLEncoder.encode(value));
            }
        }
        return sb.toString();
    }

    public static void showAlert(Context context, String title, String text) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(text);
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();
    }

    /**
     * Overwrites a file named key in a hidden directory on external storage with the value's
     * default-charset bytes. If storage is unmounted, or any step throws, nothing is written and
     * no error is reported.
     */
    public static void saveToSdcard(String value, String key) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        try {
            if (sdCardExist) {
                File extDir = Environment.getExternalStorageDirectory();
                File dirFile = new File(extDir.getAbsolutePath() + File.separator
                        + ".baidu_openapi");
                File valueFile = new File(extDir.getAbsolutePath() + File.separator
                        + ".baidu_openapi" + File.separator + key);

                // The directory is created before the file, since creating a file fails when its
                // parent directory is missing.
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                    valueFile.createNewFile();
                }
                else if (!valueFile.exists()) {
                    valueFile.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(valueFile);
                fos.write(value.getBytes());
                fos.close();
            }
        }
        catch (Exception e) {
            return;
        }

    }

    /**
     * Truncates and rewrites the private file named key in MODE_PRIVATE. Failures are swallowed,
     * so callers cannot tell whether the write happened.
     */
    public static void saveToInternal(String value, String key, Context context) {
        try {
            FileOutputStream fos;

            fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            fos.write(value.getBytes());
            fos.close();
        }
        catch (Exception e) {
            return;
        }
    }

    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 生成 android aes key.
     * 
     * @param key
     *            个人设置的key
     * @return 由该key派生的AES密钥的byte数组
     */
    private static byte[] generateAesKey(byte[] key) throws Exception {
        // 128 位密钥取自 key 的 SHA-256 摘要
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
    }

    /**
     * Reads back what saveToSdcard wrote and joins the non-blank lines without separators, so
     * "ab\n\ncd" gives "abcd". Returns null when storage is unmounted, the file is absent or
     * reading fails, and returns "" for a file that holds only blank lines.
     */
    public static String readFromSdcard(String key) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            try {
                String res = "";
                File extDir = Environment.getExternalStorageDirectory();
                File valueFile = new File(extDir.getAbsolutePath() + File.separator
                        + ".baidu_openapi" + File.separator + key);
                if (!valueFile.exists()) {
                    return null;
                }

                FileInputStream fis = new FileInputStream(valueFile);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        res += line;
                    }
                }
                fis.close();

                return res;
            }
            catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Aes 加密操作
     * 
     * @param content
     *            待加密内容
     * @param password
     *            加密密码
     * @return 返回十六进制编码后的加密数据
     */
    public static String encryptAes(String password, String content) throws Exception {
        // The key is the first 16 bytes of the SHA-256 digest of the password's UTF-8 bytes, so a
        // password of any length gives a 128-bit key. Cipher.getInstance("AES") uses the
        // provider's default mode and padding, which decryptAes relies on as well.
        byte[] byteKey = generateAesKey(password.getBytes("UTF-8"));
        byte[] byteContent = content.getBytes("UTF-8");

        // 转换为AES专用密钥
        SecretKey key = new SecretKeySpec(byteKey, "AES");
        // 加密
        Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
        byte[] result = cipher.doFinal(byteContent);
        return toHex(result);
    }

    /**
     * Null gives "". Masking with 0x0f after the shift removes sign extension, so the byte -1
     * gives "FF" and 10 gives "0A".
     */
    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            byte b = buf[i];
            result.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
        }
        return result.toString();
    }

    /**
     * Deletes only the external-storage "token" file, and only while storage is mounted. The
     * result of the delete is ignored.
     */
    public static void clearSdcardToken() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            File extDir = Environment.getExternalStorageDirectory();
            File valueFile = new File(extDir.getAbsolutePath() + File.separator
                    + ".baidu_openapi" + File.separator + "token");
            if (valueFile.exists()) {
                valueFile.delete();
            }
        }
    }

    /**
     * getFileStreamPath resolves the private file "token" that loadToken reads, and that file is
     * deleted if it exists.
     */
    public static void clearTokenDir(Context context) {
        File dir = context.getFileStreamPath("token");
        if(dir != null && dir.exists()){
            dir.delete();
        }
    }

    /**
     * Aes 解密操作
     * 
     * @param content
     *            解密内容
     * @param password
     *            解密密码
     * @return 返回解密后的数据
     */
    public static String decryptAes(String password, String content) throws Exception {
        // Turns each pair of hex characters back into one byte, so "0A" becomes 10 and "FF"
        // becomes -1 through byteValue. An odd trailing character is dropped, and a pair that is
        // not hex throws NumberFormatException.
        byte[] byteKey = generateAesKey(password.getBytes("UTF-8"));
        byte[] bytesContent = new byte[content.length() / 2];
        for (int i = 0; i < bytesContent.length; i++) {
            bytesContent[i] = Integer.valueOf(
                    content.substring(i * 2, (i * 2 + 2)), 16).byteValue();
        }

        // 转换为AES专用密钥
        SecretKey key = new SecretKeySpec(byteKey, "AES");
        // 解密
        Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
        byte[] result = cipher.doFinal(bytesContent);
        return new String(result);
    }

    private static boolean isBlank(String str) {
        return (str == null || str.trim().equals(""));
    }

    /**
     * Parse a query bundle into parameters.
     * 
     * @param query
     *            the query string, may be null
     * @return Bundle of parameters
     */
    private static Bundle parseQueryString(String query) {

        // A null query, as for a URL without a query or fragment, gives an empty Bundle. A part is
        // kept only if splitting on '=' gives exactly two pieces and neither is blank, so "flag",
        // "a=b=c" and "a=" are all dropped. Kept pairs are URL-decoded, and a later duplicate key
        // overwrites an earlier one.
        Bundle params = new Bundle();
        if (null != query) {
            String[] parts = query.split("&");
            for (String part : parts) {
                String[] keyValue = part.split("=");
                if (null != keyValue && keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if (isBlank(key) || isBlank(value)) {
                        continue;
                    }
                    params.putString(URLDecoder.decode(key), URLDecoder.decode(value));
                }
            }
        }

        return params;
    }

    private static boolean enabled = true;
}
