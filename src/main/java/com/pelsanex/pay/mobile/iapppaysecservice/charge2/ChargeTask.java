/*
 * Holds the state of one charge status polling run. The constructor reads the poll interval and
 * the retry budget from ConfigStore. startQuery builds a ChargeQueryRequest for the order, wraps
 * the caller's callback in a QueryCallback and posts message 1, so ChargeHandler sends the first
 * query at once. Between polls, QueryCallback reads and updates remainingTimes, startDate and
 * pollingStopped, so these fields are shared by all three classes.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.os.Handler;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.request.ChargeQueryRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ChargeTask{
    PayController controller;
    ProgressCallback queryCallback;
    Date startDate;
    Date endDate;
    ChargeQueryRequest chargeRequest;
    Activity activity;
    private ConfigStore store;
    Handler handler;
    int periodMillis;
    /**
     * Polls still allowed before a dialog asks the user. It counts down from maxTimes, so with 3
     * there are up to four queries in all, counting the first one.
     */
    int remainingTimes;
    int maxTimes;
    /**
     * Once true, ChargeHandler ignores message 1 and sends no query.
     */
    boolean pollingStopped;

    public ChargeTask(PayController controller) {
        this.pollingStopped = false;
        this.handler = new ChargeHandler(this);
        this.controller = controller;
        this.activity = controller.activity;
        this.store = new ConfigStore(this.activity);
        // The interval is configured in seconds. "5" gives 5000 ms. If the value cannot be parsed,
        // seconds stays 3 and the interval is 3000 ms.
        int seconds = 3;
        try {
           seconds = Integer.parseInt(this.store.getString("query_pertime_period", "5"));
        } catch (Exception e) {
            Logger.debug("delayMillions" + e.toString());
        }
        this.periodMillis = (1000 * seconds);
        try {
            this.maxTimes = Integer.parseInt(this.store.getString("query_max_times", "3"));
        } catch (Exception e) {
            this.maxTimes = 3;
        }
        this.remainingTimes = this.maxTimes;
    }

    public final void startQuery(int chargeType, String orderId, FailureInfo timer, ActionCallback callback) {
        // startDate is set only when a timer is given, and that is also the only case in which
        // QueryCallback compares dates.
        if (timer != null) {
            this.startDate = new Date();
            Logger.debug("startDate: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(this.startDate));
        }
        this.chargeRequest = new ChargeQueryRequest();
        this.chargeRequest.setOrderId(orderId);
        this.queryCallback = new QueryCallback(this, this.activity, ResLoader.getInstance(this.activity).getString("pay_card_charging", new Object[0]), callback, timer, chargeType);
        this.handler.sendEmptyMessage(1);
    }
}
