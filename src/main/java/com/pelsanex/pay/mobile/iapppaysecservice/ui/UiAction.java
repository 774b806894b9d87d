/*
 * Base for dialog button actions; MessageDialog calls run after dismissing the dialog.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

/**
 * 对话框按钮的动作
 */
public abstract class UiAction {
    public abstract void run();
}
