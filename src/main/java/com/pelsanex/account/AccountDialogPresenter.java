/*
 * Builds a fresh AccountDialogView on each showDialog call, attaches confirm and switch-account
 * click listeners that receive this presenter, then shows it, so the dialog field refers to the
 * most recently built view.
 */
package com.pelsanex.account;

import android.app.Activity;

import com.pelsanex.mpay.ifmgr.IAccountCallback;

public final class AccountDialogPresenter {
    AccountDialogView dialog = null;
    private AccountDialogOptions options = null;
    private boolean dismissable = true;
    public boolean cancelable = true;
    public IAccountCallback callback = null;

    public AccountDialogPresenter(IAccountCallback callback) {
        this.callback = callback;
    }

    public final void showDialog(Activity activity, String notice, String userName, long userId) {

        this.dialog = new AccountDialogView(activity, notice, userName, AccountDialogPresenter.this.callback);
        this.dialog.enterButton.setOnClickListener(new OnConfirmClickListener(this, userName, userId));

        // The id is stored as decimal text, e.g. 1024 becomes "1024".
        this.dialog.userIdText = ("" + userId);

        this.dialog.switchButton.setOnClickListener(new OnLoginClickListener(this, activity));
        this.dialog.show();
    }
}
