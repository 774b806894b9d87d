/*
 * Runs when the user confirms the dialog for a failed session start. If the failed reply's command
 * code is 32768, the stored account and its cache are cleared and the user_id flag in tmpKeyStore
 * is set to false before a SessionExpiredResponse goes out. Otherwise a SessionErrorResponse goes
 * out. Both carry result code -1, so the caller tells them apart by type.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.ClickListener;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.AccountManager;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class SessionExpiredHandler extends ClickListener {
    final BeginSessionCallback parent;
    final BaseResponse response;

    SessionExpiredHandler(BeginSessionCallback outerInstance, BaseResponse t) {
        parent = outerInstance;
        response = t;
    }

    @Override
    public final void onConfirm() {
        // response is never null here, since BeginSessionCallback replaces a null reply before
        // building this handler.
        if (response.mCommandCode == 32768) {
            AccountManager.getInstance().clear();
            AccountManager.getInstance().clearCache(this.parent.parent.sessionParams.activity);
            this.parent.parent.tmpKeyStore.putBoolean("user_id", false);
            if (this.parent.callback != null) {
                BaseResponse useless = new SessionExpiredResponse(this);
                useless.setResultCode(-1);
                this.parent.callback.onResult(useless);
            }
        } else if (this.parent.callback != null) {
            BaseResponse useless = new SessionErrorResponse(this);
            useless.setResultCode(-1);
            this.parent.callback.onResult(useless);
        }
    }
}
