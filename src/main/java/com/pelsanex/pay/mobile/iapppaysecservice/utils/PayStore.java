/*
 * Keeps the key material from init in one eagerly created singleton, mirrored into the pay_keyfile
 * store. The setters change memory only, so a change reaches the file only after save. Clearing
 * comes in two kinds that never overlap. The cache methods reset memory only, and the methods that
 * take a Context wipe the file only.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * init 下发的密钥: 密钥序号 (keySeq, -1 为无), 会话密钥对, 服务端密钥与令牌; 保存在 pay_keyfile.
 * KeyManager, KeyChecker, SessionManager 与 AppConfig 都是这一份数据.
 */
public final class PayStore {
    private static final String FILE = "pay_keyfile";
    private static final PayStore INSTANCE = new PayStore();

    /**
     * -1 means no key, and load also gives -1 when key_id is absent.
     */
    private int keyId = -1;
    private String publicKey = "";
    private String privateKey = "";
    private String serverKey = "";
    private String serverToken = "";

    public static PayStore getInstance() {
        return INSTANCE;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getKeySeq() {
        return keyId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    /** 签名 command 1 的两个密钥: init 时的会话私钥与服务端密钥 */
    public String getFirstKey() {
        return privateKey;
    }

    public String getSecondKey() {
        return serverKey;
    }

    /**
     * Each call opens a new ConfigStore over the same file. Absent entries give -1 and empty
     * strings, which is the same state clearCache produces.
     */
    public void load(Context context) {
        ConfigStore store = new ConfigStore(context, FILE);
        keyId = store.getInt("key_id", -1);
        publicKey = store.getSecureString("public_key", "");
        privateKey = store.getSecureString("private_key", "");
        serverKey = store.getSecureString("server_key", "");
        serverToken = store.getSecureString("server_token", "");
    }

    public void save(Context context) {
        ConfigStore store = new ConfigStore(context, FILE);
        store.putInt("key_id", keyId);
        store.putSecureString("public_key", publicKey);
        store.putSecureString("private_key", privateKey);
        store.putSecureString("server_key", serverKey);
        store.putSecureString("server_token", serverToken);
    }

    public void clearCache() {
        keyId = -1;
        publicKey = privateKey = serverKey = serverToken = "";
    }

    public void clearStored(Context context) {
        new ConfigStore(context, FILE).clear();
    }

    public void clear() {
        clearCache();
    }

    /**
     * Wipes the stored file but leaves the in-memory keys as they are, so a later save writes them
     * back.
     */
    public void init(Context context) {
        clearStored(context);
    }

    public void reset() {
        clearCache();
    }

    /**
     * Same effect as clearStored; the no-argument reset touches memory only.
     */
    public void reset(Context context) {
        clearStored(context);
    }
}
