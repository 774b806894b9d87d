/*
 * Process-wide static switches for the SDK. Every flag starts false and changes only by direct
 * assignment, so a value lasts until code sets it again or the process ends.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

/**
 * 支付 SDK 的全局开关
 */
public final class PayConfig {
    /** init 的 sdkType 为 0 时为测试模式 */
    public static boolean testMode = false;
    /** 平板布局 (大屏) */
    public static boolean useTabletLayout = false;
    public static boolean largeScreen = false;
    public static boolean useNewLayout = false;
    public static boolean newLayout = false;
    public static boolean compactLayout = false;
    public static boolean useXmlLayout = false;
    public static boolean useLayoutStyles = false;
}
