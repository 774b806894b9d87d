/*
 * Lets a subclass write a button action as onClick; run only calls it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

/**
 * 以 onClick 写成的按钮动作
 */
public abstract class DialogAction extends UiAction {
    public abstract void onClick();

    @Override
    public final void run() {
        onClick();
    }
}
