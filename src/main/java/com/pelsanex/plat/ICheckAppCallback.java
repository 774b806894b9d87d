/*
 * Receives the result code of an app identity check; 0 means passed.
 */
package com.pelsanex.plat;

/**
 * 应用身份校验结果: 0 通过, 其他失败
 */
public interface ICheckAppCallback {
    public void onCheckFinish(int code);
}
