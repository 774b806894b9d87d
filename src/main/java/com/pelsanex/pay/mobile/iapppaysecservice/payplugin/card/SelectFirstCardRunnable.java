/*
 * Posted by CardPage after the grid is set up, it highlights the first denomination. It does so
 * only if the grid already has children, because select reads the child view directly.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

// 默认选中第一个面额
final class SelectFirstCardRunnable implements Runnable {
    final CardPage owner;

    SelectFirstCardRunnable(CardPage page) {
        owner = page;
    }

    @Override
    public final void run() {
        if (owner.denoGrid.getChildCount() > 0) {
            owner.select(0);
        }
    }
}
