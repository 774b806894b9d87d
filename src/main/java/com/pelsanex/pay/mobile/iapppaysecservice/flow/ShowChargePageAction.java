package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge.ChargeTypePage;

final class ShowChargePageAction implements ActionCallback {
    final OpenChargePageAction owner;

    ShowChargePageAction(OpenChargePageAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.controller.balanceHelper.pageStack.push(owner.controller.balanceHelper.currentPage);
        ChargeTypePage page = new ChargeTypePage(owner.controller.balanceHelper);
        page.renderTitleBar(0);
        owner.controller.balanceHelper.currentPage = page.holder;
        owner.controller.balanceHelper.currentPage.position = 2301;
    }
}
