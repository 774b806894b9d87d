/*
 * Command 769 init request that writes every key parameter into Body inside its constructor. The
 * private key is both sent and kept in the public final sessionKey, so it can still be read after
 * the body is built.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 初始化密钥: 设备标识, 密钥算法版本与参数, 会话公钥与私钥, 客户端类型; 以私钥签名 (sessionKey)
 */
public class InitRequest extends BaseRequest {
    public final String sessionKey;

    public InitRequest(String deviceId, int keyVersion, int shifter, int bitType, String publicKey,
            String privateKey, String clientType) {
        // The answer comes back as 769 | 0x8000 = 33537, the code InitResponse sets.
        super(769);
        sessionKey = privateKey;
        put("DeviceID", deviceId);
        put("KeyVersion", keyVersion);
        put("Shifter", shifter);
        put("BitType", bitType);
        put("PublicKey", publicKey);
        put("PrivateKey", privateKey);
        put("ClientType", clientType);
    }
}
