/*
 * Opens the charge-type page on top of the pay view. The current page is pushed onto pageStack so
 * it can be returned to. The new ChargeTypePage's holder then becomes currentPage and is tagged
 * with position 2301.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge.ChargeTypePage;

final class ShowChargePageAction implements ActionCallback {
    final OpenChargePageAction owner;

    ShowChargePageAction(OpenChargePageAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The push must come before currentPage is replaced, or the previous page would be lost.
        owner.controller.payView.pageStack.push(owner.controller.payView.currentPage);
        ChargeTypePage page = new ChargeTypePage(owner.controller.payView);
        page.renderTitleBar(0);
        owner.controller.payView.currentPage = page.holder;
        owner.controller.payView.currentPage.position = 2301;
    }
}
