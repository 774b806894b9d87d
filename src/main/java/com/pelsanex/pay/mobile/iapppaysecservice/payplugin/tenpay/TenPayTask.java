/*
 * Pays through the TenPay app. start checks that the app is installed and places the order through
 * OrderFlow. pay builds the order string, appends an MD5 sign made with the bargainor key, binds
 * to the app's service, and sends the string in one raw binder call on a new thread. The reply is
 * posted to the main thread for onAnswer, which parses the JSON status and reports through
 * onFailure. A paid order is reported as onFailure with two empty strings, so subclasses override
 * it to handle both outcomes.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.Md5Util;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.response.PayResponse;

import org.json.JSONObject;

/**
 * TenPay channel: the order goes to the pay gateway, then, signed with the bargainor's key, to the TenPay
 * app's pay service, whose answer is {"statusCode":"0"|..,"info":".."}. The outcome goes to onFailure:
 * empty arguments when paid, else the channel name and the error text.
 */
public class TenPayTask {
    static final String TENPAY_PACKAGE = "com.tenpay.android.service";
    static final String PAY_SERVICE = "com.tenpay.android.service.ITenpayService";
    static final String CHANNEL_NAME = "tenpay";

    protected final PayController controller;
    protected final PlaceOrderRequest request;

    public TenPayTask(PayController controller, PlaceOrderRequest request) {
        this.controller = controller;
        this.request = request;
    }

    public void start() {
        // Without the app only a toast appears: no order is placed and onFailure is not called.
        if (!NetworkOperator.isInstalled(controller.activity, TENPAY_PACKAGE)) {
            Toast.makeText(controller.activity, "请先安装财付通", Toast.LENGTH_SHORT).show();
            return;
        }
        // The gateway's order id becomes sp_billno in the string sent to the app.
        new OrderFlow().startHandling(controller, request, new ResultListener() {
            @Override
            public void onResult(Object response) {
                pay(((PayResponse) response).orderId);
            }
        });
    }

    /** @param channelName empty when paid */
    public void onFailure(String channelName, String errorMsg) {
    }

    private void pay(String orderId) {
        PayConfigHelper helper = PayConfigHelper.getInstance(controller.activity);
        // Fields are joined in a fixed order without URL encoding. With id 1, desc "gem", order
        // "A9" and amount 600, content is bargainor_id=1&desc=gem&sp_billno=A9&total_fee=600.
        String content = "bargainor_id=" + helper.getTenPayBargainorId() + "&desc=" + request.description
                + "&sp_billno=" + orderId + "&total_fee=" + request.amount;
        // The key enters only the digest and never payInfo: sign is the MD5 hex of content
        // followed by "&key=" and the key.
        final String payInfo = content + "&sign=" + Md5Util.md5Hex(content + "&key=" + helper.getTenPayConfig().payKey);
        final Context context = controller.activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        // setPackage makes the intent explicit, which bindService requires from API 21.
        context.bindService(new Intent(PAY_SERVICE).setPackage(TENPAY_PACKAGE), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                // Kept so the worker thread can unbind this same connection.
                final ServiceConnection connection = this;
                // the app's call lasts while the user pays, so it runs off the main thread
                new Thread() {
                    @Override
                    public void run() {
                        // Both parcels come from the pool and are recycled in finally.
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String answer = null;
                        try {
                            data.writeString(payInfo);
                            // Flag 0 makes this a blocking call that waits for the reply. One
                            // string is written and one string is read back.
                            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                            answer = reply.readString();
                        } catch (Exception e) {
                            // On any error answer stays null, which onAnswer treats as a failure.
                            Logger.log("TenPayTask", "pay()", e.toString());
                        } finally {
                            data.recycle();
                            reply.recycle();
                            // The service is unbound after the single call, whether or not the
                            // call worked.
                            context.unbindService(connection);
                        }
                        final String result = answer;
                        // onAnswer shows a toast, so it is run on the main thread.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                onAnswer(result);
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    private void onAnswer(String answer) {
        String status = null;
        String info = null;
        try {
            // A null or non-JSON answer throws here and leaves status null. It then ends as a
            // failure with the default message.
            JSONObject json = new JSONObject(answer);
            status = json.optString("statusCode");
            info = json.optString("info");
        } catch (Exception e) {
            Logger.log("TenPayTask", "onAnswer()", String.valueOf(answer));
        }
        // Only statusCode "0" counts as paid. optString gives "" for a missing key, which counts
        // as a failure.
        if ("0".equals(status)) {
            onFailure("", "");
            return;
        }
        // An empty info falls back to the fixed failure text.
        String errorMsg = TextUtils.isEmpty(info) ? "支付失败" : info;
        Toast.makeText(controller.activity, errorMsg, Toast.LENGTH_SHORT).show();
        onFailure(CHANNEL_NAME, errorMsg);
    }
}
