package com.pelsanex.account;

import android.app.Activity;

import com.pelsanex.mpay.ifmgr.IAccountCallback;

public final class AccountDialogPresenter {
    AccountDialogView dialog = null;
    private AccountDialogOptions options = null;
    private boolean dismissable = true;
    public boolean cancelable = true;
    public IAccountCallback callback = null;

    public AccountDialogPresenter(IAccountCallback paramIAccountCallback) {
        this.callback = paramIAccountCallback;
    }

    public final void showDialog(Activity activity, String paramString1, String paramString2, long paramLong) {

        this.dialog = new AccountDialogView(activity, paramString1, paramString2, AccountDialogPresenter.this.callback);
        this.dialog.enterButton.setOnClickListener(new OnConfirmClickListener(this, paramString2, paramLong));
        AccountDialogView localAccountAccountDialogView = this.dialog;
        long l = paramLong;

        localAccountAccountDialogView.userIdText = ("" + l);

        this.dialog.switchButton.setOnClickListener(new OnLoginClickListener(this, activity));
        this.dialog.show();
    }
}
