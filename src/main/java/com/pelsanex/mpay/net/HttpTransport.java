/*
 * Posts a JSON request string to a fixed server base URL plus an endpoint, and wraps the reply in
 * a SecureResponse together with its Body-Sign response header. send picks the transport by
 * network type. On Wi-Fi it uses HttpURLConnection through openConnection, openInputStream and
 * readStream. On any other network, or with no network, it uses Apache HttpClient in
 * postViaHttpClient. Instance fields carry the connection and HttpClient objects between these
 * steps, so one instance must not run two sends at once. baseUrl is static and shared by all
 * instances. After the URL checks, any failure is logged and turned into a null result.
 */
package com.pelsanex.mpay.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;

/**
 * Http传送器
 * 
 */
public final class HttpTransport {

    // Http连接对象
    private HttpURLConnection connection = null;
    private SecureResponse response = null;

    /**
     * Kept in a field so that the error path can close a stream that is still held there before
     * rethrowing.
     */
    private InputStream inputStream = null;

    /**
     * 从连接中打开输入流，可以从输入流当中读取文本
     * 
     * @param connection
     *            Http连接
     * @return 从HTTP连接获取到的输入流
     * @throws IOException
     *             发生IO错误，无法打开输入流
     */
    private InputStream openInputStream(HttpURLConnection connection)
            throws IOException {
        // Only 200 and 302 count as success; any other status, such as 404 or 500, becomes an
        // IOException that carries the code.
        try {
            // 获取http代码
            int responseCode = connection.getResponseCode();
            // 状态检测，如果有错误的话抛出异常
            if (HttpURLConnection.HTTP_OK == responseCode
                    || HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
                // 成功响应，打开输入流
                inputStream = connection.getInputStream();
                return inputStream;
            } else {
                throw new IOException(
                        "connecting to the server error occurs,response code = "
                                + responseCode);

            }
        } catch (IOException e) {
            e.toString();
            e.toString();
            AppLogger.logError();
            // Closes and clears any stream still held in the field, then rethrows the original
            // exception to send.
            if (null != inputStream) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (Exception e2) {
                    e.toString();
                    e.toString();
                    AppLogger.logError();
                }
            }
            throw e;
        }
    }

    /**
     * 读取输入流并转换成字符串
     * 
     * @param is
     *            输入流
     * @return 返回经过读取后的字符串
     */
    private static String readStream(InputStream is) {
        // Decodes the stream as UTF-8 line by line and joins the lines with no separator, so line
        // breaks in the reply are dropped. Null input or a read error yields null, which then
        // makes BaseResponse.parse throw in send.
        if (null != is) {
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = new String("");
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            } catch (Exception e) {
                e.toString();
                e.toString();
                AppLogger.logError();
            }
        }
        return null;
    }

    /**
     * Assigned at the start of every send and prepended to the endpoint by openConnection, so it
     * is null until the first send.
     */
    private static String baseUrl;

    /**
     * 打开Http连接对象
     * 
     * @param endpoint
     *            连接端点
     * @param headers
     *            请求头
     * @param data
     *            POST数据缓冲区
     * @param overrideUrl
     *            替换用的完整URL
     * @return Http连接实例
     */
    private static HttpURLConnection openConnection(String endpoint,
                                                    Hashtable headers, byte[] data, String... overrideUrl) {
        // 输出流
        OutputStream os = null;
        // 获取完整的URL
        String url = baseUrl + endpoint;
        // 判断是否需要替换真实连接
        if (null != overrideUrl && overrideUrl.length > 0) {
            // The optional trailing argument replaces the whole URL, and only its first element is
            // used.
            url = overrideUrl[0];
        }
        HttpURLConnection conn = null;
        try {
            // 是否为移动网络
            if (isMobileNetwork()) {
                // On non-Wi-Fi networks the connection goes through the system default HTTP proxy
                // host and port.
                Proxy p = new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(android.net.Proxy
                                .getDefaultHost(), android.net.Proxy
                                .getDefaultPort()));
                conn = (HttpURLConnection) new URL(url).openConnection(p);
            } else {
                conn = (HttpURLConnection) new URL(url).openConnection();
            }
            // 允许数据写入
            conn.setDoOutput(true);
            // 请求方式为POST
            conn.setRequestMethod("POST");
            // Sent as octet-stream here, while postViaHttpClient declares JSON for the same body.
            conn.setRequestProperty("Content-Type",
                    "application/octet-stream");
            // 20-second connect and read timeouts, the same as on the HttpClient path.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            // Each value is set under the Body-Sign name whatever its key. RequestClient passes
            // only a Body-Sign entry, so the key and the header name match there.
            if (null != headers) {
                Enumeration keys = headers.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    String value = (String) headers.get(key);
                    conn.setRequestProperty("Body-Sign", value);
                }
            }
            // 打开输出流，进行写入操作
            if (null != data) {
                // Every request property must be set before getOutputStream, because that call
                // opens the connection. Content-Length is the byte count that send encoded as
                // UTF-8.
                conn.setRequestProperty("Content-Length",
                        Integer.toString(data.length));
                os = conn.getOutputStream();
                os.write(data, 0, data.length);
            }

        } catch (Exception e) {
            e.toString();
            e.toString();
            AppLogger.logError();
            e.printStackTrace();
        } finally {
            // 最后关闭输出流
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.toString();
                    e.toString();
                    AppLogger.logError();
                }
            }
        }
        // Errors above are logged, not thrown. The result may be a connection whose body write
        // failed, or null when the connection could not be created, and send returns null in that
        // case.
        return conn;
    }

    /**
     * 获取网络接入方式
     * 
     * @return 非WiFi接入（含无网络）时返回true，否则返回false
     */
    private static boolean isMobileNetwork() {
        // Needs PaySdkManager.init to have run first; otherwise the stored context is null and
        // this call throws.
        ConnectivityManager connectivityManager = (ConnectivityManager) PaySdkManager
                .getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((null == networkInfo)
                || (ConnectivityManager.TYPE_WIFI != networkInfo.getType())) {
            return true;
        }
        return false;
    }

    /**
     * Set by postViaHttpClient and read afterwards by send for the Body-Sign header, so they
     * describe the latest mobile-path request only.
     */
    private HttpClient httpClient = null;
    private HttpPost httpPost = null;
    private HttpResponse httpResponse = null;

    /**
     * 发送Http同步请求
     * 
     * @param endpoint
     *            URL地址
     * @param requestArg
     *            请求内容
     * @param headers
     *            请求头
     * @return 请求结果
     * @throws IOException
     *             发生传输错误
     */
    public final SecureResponse send(String endpoint, String requestArg,
                                     Hashtable headers) throws IOException {
        SecureResponse response1 = null;
        // Checked once, and the same value picks both the transport and the place the Body-Sign
        // header is read from.
        boolean mobileNetwork = isMobileNetwork();
        // Reassigns the static base URL on every call, and openConnection uses that same field.
        baseUrl = "https://api.payment.example:8084/";
        String requestUrl = baseUrl + endpoint;
        // These checks sit before the try block, so a bad URL throws IllegalArgumentException to
        // the caller instead of returning null.
        if (requestUrl.indexOf("://") == -1) {
            throw new IllegalArgumentException(requestUrl
                    + " is not an right http url,no '://'");
        }
        if (!requestUrl.startsWith("http")) {
            throw new IllegalArgumentException(requestUrl
                    + " is not an right http url,no \"http\"");
        }
        String responseText = "";
        try {
            if (mobileNetwork) {//手机网络环境
                String url = baseUrl + endpoint;
                responseText = postViaHttpClient(url, requestArg, headers);
            } else {
                connection = openConnection(endpoint, headers,
                        requestArg.getBytes("UTF-8"));
                if (connection == null) {
                    return response1;
                }
                // 接收响应
                InputStream is = openInputStream(connection);
                responseText = readStream(is);
            }
            // 服务器返回出来的基类响应包
            BaseResponse baseResponse = new BaseResponse();
            // The reply is parsed once just to read commandId; a null or empty reply throws here
            // and ends in the catch below.
            baseResponse.parse(responseText);
            // A reply with commandId 32768 is returned as plain content without reading any
            // signature header.
            if (32768 == baseResponse.commandId)
            {
                response1 = new SecureResponse(responseText);
                response1.markPlain();
                return response1;
            }
            String sign = "";
            if (mobileNetwork) {
                // Reads the first Body-Sign header of the HttpClient response. If the header is
                // missing the array is empty, the index throws, and the send returns null.
                sign = httpResponse.getHeaders("Body-Sign")[0].getValue();
            } else {
                sign = connection.getHeaderField("Body-Sign");
            }
            response = new SecureResponse(sign, responseText);
        } catch (Exception e) {
            e.toString();
            e.toString();
            AppLogger.logError();
            // 本次请求失败, 不返回上一次的应答
            response = null;
            // Disconnects the Wi-Fi connection and clears the field so that the next send opens a
            // new one; the HttpClient fields are left as they are.
            try {
                if (null != connection) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                e.toString();
                e.toString();
                AppLogger.logError();
            } finally {
                if (null != connection) {
                    connection.disconnect();
                }
                connection = null;
            }

        }
        // Holds the new SecureResponse after success and null after any caught failure.
        response1 = response;
        return response1;
    }

    // --------------------------------http client 提交
    private String postViaHttpClient(String url, String postContent,
                                     Hashtable headers) {
        // Creates a fresh HttpPost and DefaultHttpClient on every call, with 20-second connect and
        // socket timeouts and UTF-8 requested through the params and headers.
        httpPost = new HttpPost(url);
        HttpParams param = new BasicHttpParams();
        param.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(param,
                20000);
        HttpConnectionParams.setSoTimeout(param, 20000);

        httpClient = new DefaultHttpClient(param);
        try {
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("charset", "UTF-8");
            StringEntity entity = new StringEntity(postContent.toString(),
                    "UTF-8");
            httpPost.setEntity(entity);
            // As in openConnection, every value becomes the single Body-Sign header, and setHeader
            // replaces any earlier one.
            if (null != headers) {
                Enumeration keys = headers.keys();
                String key = null;
                while (keys.hasMoreElements()) {
                    key = (String) keys.nextElement();
                    String value = (String) headers.get(key);
                    httpPost.setHeader("Body-Sign", value);
                }
            }
            // 执行请求
            httpResponse = httpClient.execute(httpPost);
            // Only status 200 returns the body. Any other status returns null, which then makes
            // BaseResponse.parse throw in send.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.toString();
            e.toString();
            AppLogger.logError();
            // Rethrown unchecked, so the catch in send turns these errors into a null result.
            throw new RuntimeException(e);
        }
        return null;
    }
}
