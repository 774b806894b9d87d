/*
 * Wraps one SharedPreferences file, pay_default unless another name is given, opened in private
 * mode. Plain getters and setters read the file directly. Every write is committed synchronously,
 * one commit per call. The secure variants store values as DES hex ciphertext keyed by the package
 * name, so they must be read back with getSecureString and not with the plain getters.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * SharedPreferences 配置: 默认文件 pay_default 或指定文件; secure 值以包名为密钥加密保存
 */
public class ConfigStore {
    private final Context context;
    private final String name;
    private SharedPreferences prefs;

    public ConfigStore(Context context) {
        this(context, "pay_default");
    }

    public ConfigStore(Context context, String name) {
        this.context = context;
        this.name = name;
        refresh();
    }

    /**
     * The constructor calls refresh, so prefs is never null after construction. Calling it again
     * re-fetches the handle for the same file name.
     */
    public final void refresh() {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * A missing key reads as false.
     */
    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public final int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public final void putString(String key, String value) {
        // commit writes before returning, so this blocks the calling thread until the value is
        // stored.
        prefs.edit().putString(key, value).commit();
    }

    public final void put(String key, String value) {
        putString(key, value);
    }

    /**
     * All entries go into one commit. Keys and values are stored as String.valueOf text, so a null
     * value is stored as the text "null".
     */
    public final void putAll(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        editor.commit();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public final String getSecureString(String key, String def) {
        String stored = prefs.getString(key, null);
        // Decryption uses the package name as key. Its result is null for a wrong key or for
        // stored text that is not valid hex ciphertext.
        String plain = stored == null ? null : DesProxy.decrypt(stored, context.getPackageName());
        // The default is returned both when the key is missing and when the stored value cannot be
        // decrypted, for example a value written with plain putString.
        return plain == null ? def : plain;
    }

    public final void putSecureString(String key, String value) {
        // encrypt returns null if it fails, and that null is what gets passed to putString.
        putString(key, DesProxy.encrypt(value, context.getPackageName()));
    }

    public final void save(String key, String value) {
        putSecureString(key, value);
    }

    public final void putSecureBoolean(String key, boolean value) {
        // Booleans are stored as the encrypted text "true" or "false". They are read back through
        // getSecureString, not getBoolean.
        putSecureString(key, String.valueOf(value));
    }

    public final void clear() {
        prefs.edit().clear().commit();
    }
}
