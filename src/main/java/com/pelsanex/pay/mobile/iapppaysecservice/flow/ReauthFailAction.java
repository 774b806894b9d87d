/*
 * OK handler for the re-auth failure dialog. Codes 15 and 102 call both SessionManager reset
 * overloads and then end the pay with onPayFail; any other code just closes the dialog.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.SessionManager;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class ReauthFailAction extends DialogAction {
    final ReauthCallback owner;
    final BaseResponse response;

    ReauthFailAction(ReauthCallback owner, BaseResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void onClick() {
        // response is never null here, because ReauthCallback substitutes a new BaseResponse for a
        // null reply.
        if ((15 == this.response.getCode())
                || (102 == this.response.getCode())) {
            SessionManager.getInstance().reset();
            SessionManager.getInstance().reset(owner.controller.activity);
            owner.controller.onPayFail();
        }
    }
}
