/*
 * Click handler for a payment type in the newer layout that passes the page's host and its
 * PayChannel to ActionDispatcher.handleAction.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class NewLayoutPayTypeClickListener implements View.OnClickListener {
    final PayChannel callback;
    /**
     * holder.host is read at click time, so the page's current host is passed, not the one it had
     * when this listener was created.
     */
    final PayTypePage holder;
    NewLayoutPayTypeClickListener(PayTypePage holder, PayChannel callback) {
        this.holder = holder;
        this.callback = callback;
    }
    /**
     * The clicked view is ignored; every click forwards the page's host and callback to the
     * dispatcher with null.
     */
    public final void onClick(View paramView) {
        ActionDispatcher.handleAction(holder.host, callback, null);
    }
}
