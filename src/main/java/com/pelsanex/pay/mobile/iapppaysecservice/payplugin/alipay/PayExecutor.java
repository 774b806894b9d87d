/*
 * Binds the Alipay plugin's pay service through the application context and sends the order string
 * in one binder transaction on a background thread. It posts the reply string as message 2 to the
 * caller's Handler. The connection is unbound in finally whether or not the call succeeds. If the
 * call throws, no message is sent, so the caller hears nothing.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * Hands an order string to the Alipay plugin's pay service and posts its answer
 * ("resultStatus={..};memo={..};result={..}") to the caller's Handler as message 2.
 */
public final class PayExecutor {
    static final String PAY_SERVICE = "com.alipay.android.app.IAlixPay";
    static final int MSG_PAY_RESULT = 2;

    /** @return true when the request went to the plugin */
    public final boolean pay(final String orderInfo, final Handler callback, Activity activity) {
        // The application context is used for both the bind and the unbind, since unbindService
        // must be called on the context that bound.
        final Context context = activity.getApplicationContext();
        Intent intent = new Intent(PAY_SERVICE).setPackage(PluginChecker.ALIPAY_PACKAGE);
        return context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                // Inside the thread, this would mean the Thread, so the connection is captured
                // here for the later unbind.
                final ServiceConnection connection = this;
                // the plugin's call lasts while the user pays, so it runs off the main thread
                new Thread() {
                    @Override
                    public void run() {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeString(orderInfo);
                            // Flag 0 makes the call synchronous, so reply holds the plugin's
                            // answer when transact returns.
                            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                            callback.sendMessage(callback.obtainMessage(MSG_PAY_RESULT, reply.readString()));
                        } catch (Exception e) {
                            Logger.log("PayExecutor", "pay()", e.toString());
                        } finally {
                            data.recycle();
                            reply.recycle();
                            context.unbindService(connection);
                        }
                    }
                }.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
