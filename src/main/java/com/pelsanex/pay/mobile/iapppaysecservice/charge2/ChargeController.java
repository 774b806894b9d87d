/*
 * Retry target for a failed charge: run dispatches the controller's currently selected channel
 * again through ActionDispatcher, and refresh redraws the pay view. Both reach the controller
 * through screen, so screen must not be null. state starts with the charge type, and
 * ChargeUi.handleFailure fills in the code and the message.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

/**
 * 一次失败的充值: 重试 (run) 重新发起同一渠道, refresh 刷新收银台
 */
final class ChargeController implements ActionCallback {
    final int chargeType;
    final ChargeScreen screen;
    final PayState state = new PayState();

    ChargeController(int chargeType, ChargeScreen screen) {
        this.chargeType = chargeType;
        this.screen = screen;
        state.chargeType = chargeType;
    }

    @Override
    public final void run() {
        ActionDispatcher.handleAction(screen.controller.payView, screen.controller.selectedChannel, null);
    }

    final void refresh() {
        screen.controller.payView.refresh();
    }
}
