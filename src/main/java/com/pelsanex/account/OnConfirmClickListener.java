/*
 * Confirm button handler for the account dialog: it reports state 34950 with the account name and
 * user id to the presenter's callback before dismissing the dialog.
 */
package com.pelsanex.account;

import android.view.View;

final class OnConfirmClickListener implements View.OnClickListener {
    final AccountDialogPresenter authDialog;
    final String accountName;
    final long userId;

    OnConfirmClickListener(AccountDialogPresenter authDialog, String accountName, long userId) {
        this.authDialog = authDialog;
        this.accountName = accountName;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        this.authDialog.callback.onCallBack(34950, this.accountName, this.userId);
        this.authDialog.dialog.dismiss();
    }
}
