/*
 * Lets a subclass write a button action as onConfirm; run only calls it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

/**
 * 以 onConfirm 写成的按钮动作
 */
public abstract class ClickListener extends UiAction {
    public abstract void onConfirm();

    @Override
    public final void run() {
        onConfirm();
    }
}
