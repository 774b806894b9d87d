package com.pelsanex.account;

import android.view.View;

final class OnConfirmClickListener implements View.OnClickListener {
    final AccountDialogPresenter authDialog;
    final String accountName;
    final long userId;

    OnConfirmClickListener(AccountDialogPresenter authDialog2, String accountName2, long userId2) {
        this.authDialog = authDialog2;
        this.accountName = accountName2;
        this.userId = userId2;
    }

    @Override
    public final void onClick(View view) {
        this.authDialog.callback.onCallBack(34950, this.accountName, this.userId);
        this.authDialog.dialog.dismiss();
    }
}
