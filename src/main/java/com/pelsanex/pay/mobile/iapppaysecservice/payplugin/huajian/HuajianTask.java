/*
 * Sends a carrier billing SMS and reports the operator's send result. execute looks up a config
 * entry for the money and channel type. With no entry it reports NO_CHANNEL. Otherwise it shows a
 * progress dialog, registers a one-shot receiver for ACTION_SMS_SENT, and sends the entry's
 * command plus extendInfo to the entry's number with a PendingIntent for that action. The receiver
 * unregisters itself, closes the dialog and calls onSent or onFailure.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;

/**
 * Carrier SMS pay (types 4 unicom, 5 telecom): the operator's entry for the amount comes from the huajian_*_pay
 * config (name:number:price code:command), the SMS "command + extendInfo" goes to its number. The operator's
 * answer to the send is the outcome: accepted goes to onSent (paid), anything else to onFailure(channel name, code).
 */
public class HuajianTask {
    /**
     * Action of the sent report. setPackage on the broadcast intent limits delivery to this app.
     */
    static final String ACTION_SMS_SENT = "com.pelsanex.pay.huajian.SMS_SENT";
    /** onFailure code when no entry of the config fits the amount */
    static final int NO_CHANNEL = -1;

    protected final PayController controller;
    protected final ViewGroup viewRoot;
    protected final PayChannel callback;
    /**
     * Used only to pick the config entry.
     */
    protected final int money;
    protected final int channelType;
    /**
     * Appended after the entry's command to form the SMS body.
     */
    protected final String extendInfo;
    public BasePayView payView;

    public HuajianTask(PayController controller, ViewGroup viewRoot, PayChannel callback, int money,
            int channelType, String extendInfo) {
        this.controller = controller;
        this.viewRoot = viewRoot;
        this.callback = callback;
        this.money = money;
        this.channelType = channelType;
        this.extendInfo = extendInfo;
    }

    /**
     * Does nothing by default, so failures are dropped unless a subclass overrides this.
     */
    public void onFailure(String channelName, String errorCode) {
    }

    /** The operator accepted the message: the pay is done. */
    protected void onSent() {
        controller.onPaySuccess();
    }

    public final void execute() {
        Activity activity = controller.activity;
        final PayConfigHelper.HuajianChannel channel = PayConfigHelper.getInstance(activity)
                .findHuajianChannel(money, channelType);
        if (channel == null) {
            // An empty channel name with code "-1" means no entry fit. No SMS is sent and no
            // dialog is shown.
            onFailure("", String.valueOf(NO_CHANNEL));
            return;
        }
        // ResLoader is initialized before getString reads the dialog text.
        ResLoader.init(activity);
        // The dialog is indeterminate and not cancelable, so it stays until the receiver dismisses
        // it; no timeout is set.
        final ProgressDialog progress = ProgressDialog.show(activity, null,
                ResLoader.getString("pay_paying", new Object[0]), true, false);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver handle a single report for each execute
                // call.
                context.unregisterReceiver(this);
                progress.dismiss();
                // RESULT_OK means the SMS left the phone. Any other code, such as a SmsManager
                // generic failure, is passed on as text.
                if (getResultCode() == Activity.RESULT_OK) {
                    onSent();
                } else {
                    onFailure(channel.name, String.valueOf(getResultCode()));
                }
            }
        };
        // Registering on the application context keeps the receiver registered even if the
        // activity finishes first.
        Context context = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter(ACTION_SMS_SENT);
        // From API 33 a runtime receiver must declare whether it is exported. NOT_EXPORTED keeps
        // other apps from sending this action to it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // FLAG_IMMUTABLE is required for PendingIntents from API 31. Request code 0 with the same
        // intent means repeated calls share one PendingIntent.
        PendingIntent sent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_SMS_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // channel.url is the destination number and channel.extra the command. No delivery intent
        // is given, so only the send result decides the outcome.
        SmsManager.getDefault().sendTextMessage(channel.url, null, channel.extra + extendInfo, sent, null);
    }
}
