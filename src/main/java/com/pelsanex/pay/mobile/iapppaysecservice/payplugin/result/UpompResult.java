/*
 * Holds the UPOMP plugin's answer code as text; it stays null until set.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.result;

/**
 * The UPOMP plugin's answer code: 0000 paid, 0001 cancelled, anything else failed.
 */
public final class UpompResult {
    private String respCode;

    public final String getRespCode() {
        return respCode;
    }

    public final void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
