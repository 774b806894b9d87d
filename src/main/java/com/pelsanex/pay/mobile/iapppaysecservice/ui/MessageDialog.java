/*
 * Collects a message, button texts, actions and flags through chainable setters. show then builds
 * a platform AlertDialog from whatever is set at that moment. The object itself listens to both
 * buttons, so onClick decides which action to run from the button pressed. Several setter names
 * share one field, so the last call wins.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示对话框: 一段文字, 确定按钮, 可选的取消按钮; 按下按钮先关闭对话框再执行它的动作.
 * 设置方法可链式调用, 各名称对应同一设置.
 */
public class MessageDialog implements DialogInterface.OnClickListener {
    /**
     * Kept for the AlertDialog builder and for the default button texts.
     */
    protected final Activity activity;
    private String message;
    private String confirmText;
    private String cancelText;
    private UiAction confirmAction;
    private UiAction cancelAction;
    private boolean showCancel;
    private boolean cancelable;
    private AlertDialog dialog;

    public MessageDialog(Activity activity) {
        this(activity, false);
    }

    MessageDialog(Activity activity, boolean showCancel) {
        this.activity = activity;
        this.showCancel = showCancel;
        // Both button texts default to the platform's OK and Cancel strings, so setters only need
        // to supply text to change them.
        this.confirmText = activity.getString(android.R.string.ok);
        this.cancelText = activity.getString(android.R.string.cancel);
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * build only returns this; the dialog is created by show.
     */
    public MessageDialog build() {
        return this;
    }

    /** 只有确定按钮 */
    public MessageDialog singleButton() {
        // Only hides the cancel button. Whether the back key closes the dialog is set separately,
        // by setCancelable.
        showCancel = false;
        return this;
    }

    public MessageDialog hideCancelButton() {
        return singleButton();
    }

    public MessageDialog disableCancel() {
        return singleButton();
    }

    public MessageDialog showCancelButton() {
        showCancel = true;
        return this;
    }

    /** 有取消与确定两个选择 */
    public MessageDialog setOptions() {
        return showCancelButton();
    }

    /** 返回键可关闭对话框 */
    public MessageDialog setCancelable() {
        cancelable = true;
        return this;
    }

    /**
     * Changes both text and action. The one-argument form keeps the current text.
     */
    public MessageDialog setPositiveButton(String text, UiAction action) {
        confirmText = text;
        confirmAction = action;
        return this;
    }

    public MessageDialog setConfirmButton(String text, UiAction action) {
        return setPositiveButton(text, action);
    }

    public MessageDialog setPositiveButton(UiAction action) {
        confirmAction = action;
        return this;
    }

    public MessageDialog setConfirmAction(UiAction action) {
        return setPositiveButton(action);
    }

    public MessageDialog setOnConfirm(UiAction action) {
        return setPositiveButton(action);
    }

    public MessageDialog setOkAction(UiAction action) {
        return setPositiveButton(action);
    }

    /**
     * Also turns the cancel button on. A singleButton call made before this is undone, while one
     * made after hides the button again but keeps the action.
     */
    public MessageDialog setNegativeButton(String text, UiAction action) {
        cancelText = text;
        return setNegativeButton(action);
    }

    public MessageDialog setNegativeButton(UiAction action) {
        cancelAction = action;
        return showCancelButton();
    }

    public MessageDialog setOnCancel(UiAction action) {
        return setNegativeButton(action);
    }

    /**
     * Fields are read here, so later setter calls do not change a dialog already shown. Each call
     * builds a new dialog and replaces the stored one.
     */
    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(confirmText, this);
        if (showCancel) {
            builder.setNegativeButton(cancelText, this);
        }
        dialog = builder.show();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The dialog is dismissed before the action runs, so the action may open another dialog.
        d.dismiss();
        // Only BUTTON_POSITIVE selects the confirm action; any other button value selects the
        // cancel action.
        UiAction action = which == DialogInterface.BUTTON_POSITIVE ? confirmAction : cancelAction;
        // A button without an action only closes the dialog.
        if (action != null) {
            action.run();
        }
    }
}
