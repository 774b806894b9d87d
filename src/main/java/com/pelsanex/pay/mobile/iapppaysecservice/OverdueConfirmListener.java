/*
 * Button handler for the overdue notice shown to the plug-in when the session reply has status 1;
 * confirming passes that reply to the caller's callback unchanged.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.ClickListener;
import com.pelsanex.pay.mobile.response.SessionResponse;

final class OverdueConfirmListener extends ClickListener {
    final BeginSessionCallback parent;
    final SessionResponse response;

    OverdueConfirmListener(BeginSessionCallback outerInstance, SessionResponse t) {
        parent = outerInstance;
        response = t;
    }

    @Override
    public final void onConfirm() {
        // Nothing happens if either is null.
        if ((this.parent.callback != null) && (this.response != null))
            this.parent.callback.onResult(this.response);
    }
}
