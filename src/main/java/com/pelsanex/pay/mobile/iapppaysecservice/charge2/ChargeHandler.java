/*
 * Runs one charge status query per message 1: ChargeTask posts it, this handler submits the task's
 * request with its QueryCallback, and that callback posts message 1 again to poll once more.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.os.Handler;
import android.os.Message;

import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;

final class ChargeHandler extends Handler {
    final ChargeTask owner;

    /**
     * Uses the implicit no-argument Handler constructor, so it is bound to the Looper of the
     * thread that builds the ChargeTask.
     */
    ChargeHandler(ChargeTask chargeTask) {
        owner = chargeTask;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Sends the charge status query unless polling has been stopped
                if (!owner.pollingStopped) {
                    PaymentRequestManager.getInstance().submitAccountBindRequest(owner.controller, owner.chargeRequest,
                            owner.queryCallback);
                }
                break;
            default:
                break;
        }
    }
}
