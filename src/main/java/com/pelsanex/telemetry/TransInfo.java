/*
 * Plain data holder for one cashier transaction; TransInfoReporter writes every field of it into
 * one "trans ..." line of the StatRecorder store.
 */
package com.pelsanex.telemetry;

/** One cashier transaction as PayController.saveTransRecord fills it. */
public final class TransInfo {
    public String transFlag;
    public String appUseSeq;
    public String appId;
    public int waresId;
    public String acid;
    /** digest(waresId + appUseSeq + transFlag) */
    public String sign;
    /** "0" paid, "1" not */
    public String result;
    /** 1 online pricing, 0 local */
    public int localPricing;
    /** 1 when transId is set */
    public int hasTrans;
    public String transId;
    public int feeType;
    public int fee;
    public int payType;
}
