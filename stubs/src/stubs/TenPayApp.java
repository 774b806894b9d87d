package stubs;

import android.os.Binder;
import android.os.Parcel;

/**
 * Stands in for the TenPay app (com.tenpay.android.service) and its pay service: it takes the signed pay info
 * the SDK hands over and answers {"statusCode":..,"info":..}: unpaid (66200000, cancelled) unless a test sets
 * pay, then "0".
 */
public final class TenPayApp extends Binder {
    /** Test hook: pay the orders. */
    public volatile boolean pay;
    public volatile String lastPayInfo;

    /** Installs the app in the running (Robolectric) device with its pay service bound to this stand-in. */
    public static TenPayApp install() {
        TenPayApp app = new TenPayApp();
        AlipayApp.install("com.tenpay.android.service", "com.tenpay.android.service.ITenpayService", app);
        return app;
    }

    /**
     * Every transaction code gets this reply and true, whereas Binder's own onTransact returns
     * false for codes it does not know.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        lastPayInfo = data.readString();
        reply.writeString(pay ? "{\"statusCode\":\"0\",\"info\":\"支付成功\"}"
                : "{\"statusCode\":\"66200000\",\"info\":\"用户取消支付\"}");
        return true;
    }
}
