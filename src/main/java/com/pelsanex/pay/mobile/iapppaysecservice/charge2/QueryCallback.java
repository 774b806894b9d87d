/*
 * Handles each charge status reply and decides whether polling goes on. A null reply or code -2,
 * -1 or -99 counts as a failed query. A zero code with status 0 means the charge is still pending.
 * Both cases use up one unit of the task's remainingTimes for each time message 1 is posted again.
 * Status 1 credits the balance and finishes. Other codes and statuses log a statistics event,
 * close the progress and show a toast. When the retries run out, a non-cancelable dialog lets the
 * user retry at once or stop.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.BalanceStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.protocol.response.ChargeQueryResponse;
import com.pelsanex.stat.StatTracker;

import java.util.Date;

final class QueryCallback extends ProgressCallback {
    final ChargeTask owner;
    final ActionCallback callback;
    final FailureInfo timer;
    final int chargeType;

    QueryCallback(ChargeTask chargeTask, Activity activity, String str, ActionCallback callback, FailureInfo timer, int chargeType) {
        super(activity, str);
        owner = chargeTask;
        this.callback = callback;
        this.timer = timer;
        this.chargeType = chargeType;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        // A null reply stays inside this branch and never reaches the code after the inner if,
        // because the inner test matches it first.
        if (baseResponse == null || baseResponse.getRetCode() != 0) {
            if (baseResponse == null || baseResponse.getRetCode() == -2 || baseResponse.getRetCode() == -1 || baseResponse.getRetCode() == -99) {
                // Failed queries and pending replies draw on the same remainingTimes budget. The
                // progress stays open while waiting.
                if (owner.remainingTimes > 0) {
                    owner.remainingTimes--;
                    // Example: with periodMillis 5000, the next query is posted 5 seconds after
                    // this reply arrives, not 5 seconds after the previous send.
                    owner.handler.sendEmptyMessageDelayed(1, (long) owner.periodMillis);
                    // Event ids are grouped by charge type: 4 or 5, 2 or 11, and 8. Any other type
                    // logs nothing.
                    if (chargeType == 4 || chargeType == 5) {
                        StatTracker.getInstance(owner.activity).onEvent(1515);
                    } else if (chargeType == 2 || chargeType == 11) {
                        StatTracker.getInstance(owner.activity).onEvent(1609);
                    } else if (chargeType == 8) {
                        StatTracker.getInstance(owner.activity).onEvent(1709);
                    }
                    return;
                }
                // The progress is left open here: RetryNowAction starts a fresh round, and
                // StopAction closes the progress.
                new ConfirmDialog(owner.activity).setMessage(ResLoader.getInstance(owner.activity).getString("pay_card_charge_no_status", new Object[0])).disableCancel().setPositiveButton(ResLoader.getInstance(owner.activity).getString("pay_btn_now", new Object[0]), new NetworkRetryNowAction(this)).setNegativeButton(ResLoader.getInstance(owner.activity).getString("pay_wait_query", new Object[0]), new StopAction(this)).show();
                return;
            }
            if (chargeType == 4 || chargeType == 5) {
                StatTracker.getInstance(owner.activity).onEvent(1514, baseResponse.getRetCode() + "");
            } else if (chargeType == 2 || chargeType == 11) {
                StatTracker.getInstance(owner.activity).onEvent(1608, baseResponse.getRetCode() + "");
            } else if (chargeType == 8) {
                StatTracker.getInstance(owner.activity).onEvent(1708, baseResponse.getRetCode() + "");
            }
            dismissProgress();
            // Falls back to the network error string when the reply carries no message.
            if (TextUtils.isEmpty(baseResponse.getRetMessage())) {
                Toast.makeText(owner.activity, ResLoader.getInstance(owner.activity).getString("pay_network_unconnent", new Object[0]), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity, baseResponse.getRetMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            
            // A zero code is read as a ChargeQueryResponse, and its status field picks the
            // outcome.
            ChargeQueryResponse chargeResponse = (ChargeQueryResponse) baseResponse;
            int status = chargeResponse.status;
            if (status == 1) {
                dismissProgress();
                // The balance is reloaded before adding, so the sum starts from the stored value,
                // and it is written back at once.
                BalanceStore.getInstance().load(owner.activity);
                BalanceStore.getInstance().add(chargeResponse.amount);
                BalanceStore.getInstance().save(owner.activity);
                // Example: a previous chargedAmount of 500 plus an amount of 300 gives 800.
                owner.controller.chargedAmount += chargeResponse.amount;
                callback.run();
                if (owner.controller.returnToBalancePay) {
                    owner.controller.showConfirmDialog(false);
                    return;
                }
                return;
            } else if (status == 0) {
                // Without a timer, pending replies are limited only by remainingTimes.
                if (timer != null) {
                    owner.endDate = new Date();
                    Logger.debug("startDate2" + owner.startDate);
                    // startDate is moved to endDate after each check, so each check is given the
                    // span since the previous pending reply, not the span since the first query.
                    int timeoutState = timer.checkTimeout(owner.startDate, owner.endDate);
                    owner.startDate = owner.endDate;
                    // A result of 1 stops polling for good: queued message 1 entries are removed,
                    // and pollingStopped makes ChargeHandler ignore any later one.
                    if (1 == timeoutState) {
                        dismissProgress();
                        owner.handler.removeMessages(1);
                        owner.pollingStopped = true;
                        String message = ResLoader.getInstance(owner.activity).getString("outtimes_4_charge", new Object[0]);
                        new MessageDialog(owner.activity).setMessage(message).disableCancel().setOnConfirm(new OutTimeAction(this)).show();
                        return;
                    }
                }
                // Example: with a fresh budget of 3 and only pending replies, the fourth pending
                // reply shows the dialog.
                if (owner.remainingTimes > 0) {
                    owner.remainingTimes--;
                    owner.handler.sendEmptyMessageDelayed(1, (long) owner.periodMillis);
                    return;
                }
                // The positive button refills the budget through RetryNowAction; the negative
                // button, WaitQueryAction, only closes the progress.
                new ConfirmDialog(owner.activity).setMessage(ResLoader.getInstance(owner.activity).getString("pay_card_charge_no_status", new Object[0])).disableCancel().setPositiveButton(ResLoader.getInstance(owner.activity).getString("pay_btn_now", new Object[0]), new RetryNowAction(this)).setNegativeButton(ResLoader.getInstance(owner.activity).getString("pay_wait_query", new Object[0]), new WaitQueryAction(this)).show();
                return;
            } else {
                // Any status other than 0 and 1 is logged under the same event ids as failure
                // codes, using the status value, and is shown as the response's status message.
                if (chargeType == 4 || chargeType == 5) {
                    StatTracker.getInstance(owner.activity).onEvent(1514, status + "");
                } else if (chargeType == 2 || chargeType == 11) {
                    StatTracker.getInstance(owner.activity).onEvent(1608, status + "");
                } else if (chargeType == 8) {
                    StatTracker.getInstance(owner.activity).onEvent(1708, status + "");
                }
                dismissProgress();
                Toast.makeText(owner.activity, chargeResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
