/*
 * Reads the encrypted login token that OpenApiUtils keeps on disk and decides whether it may still
 * be used. loadToken and isTokenValid both decrypt it to JSON, reject it if its stored imei or
 * imsi differs from the device's current values, and then check expiry. Any rejection or parse
 * failure deletes the token directory through clearToken, so a bad token is read at most once.
 * loadToken builds a Token from the JSON, while isTokenValid returns only a boolean using the same
 * checks.
 */
package com.pelsanex.auth;

import android.content.Context;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenStore {
    public static Token loadToken(Context context) {
        String encodeString = null;
        Token token;
        // The token lives in the app's private storage, out of other apps' reach
        encodeString = OpenApiUtils.loadToken(context);
        Logger.debug("initToken 从文件获取的值是:");
        // An empty or missing file gives null without touching storage.
        if (TextUtils.isEmpty(encodeString)) {
            token = null;
        } else {
            try {
                String jsonString = OpenApiUtils.decryptAes("TOKEN_KEY_PLACEHOLDER", encodeString);
                Logger.debug("initToken encodeString 解密后的值:");
                Logger.debug("initToken 当前imei" + NetworkOperator.getImei(context) + "当前的imsi" + NetworkOperator.getImsi(context));
                JSONObject jo = new JSONObject(jsonString);
                // The stored token is bound to the device's IMEI and IMSI
                if (!jo.isNull("imei") && !jo.getString("imei").equalsIgnoreCase(NetworkOperator.getImei(context))) {
                    Logger.debug("initToken imei发生变化，清除token数据:");
                    clearToken(context);
                    return null;
                } else if (!jo.isNull("imsi") && !jo.getString("imsi").equalsIgnoreCase(NetworkOperator.getImsi(context))) {
                    Logger.debug("initToken imsi发生变化，清除token数据:");
                    clearToken(context);
                    return null;
                } else {
                    // Expiry seconds of 0 mean the token never expires
                    long expire_time = jo.getLong("expire_secends") * 1000 + jo.getLong("create_time");
                    long currtime = System.currentTimeMillis();
                    if (!(jo.getLong("expire_secends") == 0 || expire_time >= currtime)) {
                        Logger.debug("token时间失效");
                        // An expired token does not return here. It falls past the catch blocks,
                        // logs the tamper message and calls clearToken a second time before null
                        // is returned.
                        clearToken(context);
                    } else {
                        token = new Token();
                        token.accessToken = jo.getString("token");
                        // The JSON's uname goes into refreshToken and its uid into expiresIn, and
                        // callers read those fields with these meanings.
                        token.refreshToken = jo.getString("uname");
                        token.expiresIn = jo.getLong("uid");
                        return token;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Logger.debug("token被篡改,删除token");
            clearToken(context);
            token = null;
        }
        return token;
    }

    public static boolean isTokenValid(Context context) {
        String encodeString;
        // The token lives in the app's private storage, out of other apps' reach
        encodeString = OpenApiUtils.loadToken(context);
        Logger.debug("initToken 从文件获取的值是:");
        if (TextUtils.isEmpty(encodeString)) {
            return false;
        }
        try {
            String jsonString = OpenApiUtils.decryptAes("TOKEN_KEY_PLACEHOLDER", encodeString);
            Logger.debug("initToken encodeString 解密后的值:");
            new JSONObject(jsonString);
            JSONObject jo = new JSONObject(jsonString);
            if (!jo.isNull("imei") && !jo.getString("imei").equalsIgnoreCase(NetworkOperator.getImei(context))) {
                Logger.debug("initToken imei发生变化，清除token数据:");
                clearToken(context);
                return false;
            } else if (!jo.isNull("imsi") && !jo.getString("imsi").equalsIgnoreCase(NetworkOperator.getImsi(context))) {
                Logger.debug("initToken imsi发生变化，清除token数据:");
                clearToken(context);
                return false;
            } else {
                long expire_time = jo.getLong("expire_secends") * 1000 + jo.getLong("create_time");
                long currtime = System.currentTimeMillis();
                // Same rule as loadToken: 0 seconds never expires, and otherwise the token is
                // rejected once the current time passes expire_time.
                if (jo.getLong("expire_secends") != 0 && expire_time < currtime) {
                    Logger.debug("token时间失效");
                    clearToken(context);
                    return false;
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only reached after an exception, since every branch of the try returns.
        Logger.debug("token被篡改,删除token");
        clearToken(context);
        return false;
    }

    private static void clearToken(Context context) {
        OpenApiUtils.clearTokenDir(context);
    }
}
