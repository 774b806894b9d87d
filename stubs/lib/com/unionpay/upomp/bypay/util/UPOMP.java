package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay UPOMP pay plugin library (com.unionpay.upomp.bypay.util.UPOMP). startPay opens the
 * plugin's pay page for a result with the order XML; getPayResult answers "0001" (cancelled, unpaid) in
 * &lt;respCode&gt; unless a test sets another code with setRespCode ("0000" paid).
 */
public final class UPOMP {
    public static final String ACTION_PAY = "com.unionpay.upomp.bypay.action.PAY";

    private static String respCode = "0001";
    private static String lastOrder;

    public static void startPay(Activity activity, String orderXml, int requestCode) {
        lastOrder = orderXml;
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("xml", orderXml), requestCode);
    }

    public static String getPayResult() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\"><respCode>" + respCode
                + "</respCode></upomp>";
    }

    /** Test hook: the code the next answers carry. */
    public static void setRespCode(String code) {
        respCode = code;
    }

    /** Test hook: the last order XML handed to the plugin. */
    public static String lastOrder() {
        return lastOrder;
    }
}
