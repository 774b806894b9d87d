/*
 * Base for the cashier's view host. Pages are ItemHolders shown one at a time in contentContainer,
 * and earlier pages are kept on pageStack. Subclasses build the view and refresh it. Back pops the
 * top page, shows its view and calls its owner's onComplete, which for this class refreshes.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.ViewGroup;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.CompletionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.model.ItemHolder;

import java.util.Stack;

/**
 * The cashier's page host: the controller, the container the pages are shown in, the page on show
 * and the pages the back key returns to.
 */
public abstract class BasePayView implements CompletionCallback {
    public PayController controller;
    public ViewGroup contentContainer;
    public ItemHolder currentPage;
    /**
     * Holds the pages below currentPage, with the page back returns to on top. Nothing in this
     * class pushes onto it.
     */
    public Stack<ItemHolder> pageStack = new Stack<ItemHolder>();

    public BasePayView(PayController controller, ViewGroup container) {
        this.controller = controller;
        this.contentContainer = container;
    }

    public abstract void createView();

    public abstract void refresh();

    /**
     * The main page is shown again: its data may have changed meanwhile (balance, sign-in).
     */
    @Override
    public void onComplete() {
        refresh();
    }

    /**
     * Shows the page below the current one, which then refreshes.
     *
     * @return false on the first page, where there is nothing to go back to
     */
    public boolean onBackPressed() {
        if (pageStack.isEmpty()) {
            return false;
        }
        currentPage = pageStack.pop();
        // The container shows one page at a time, so the old view is removed before the popped one
        // is added.
        contentContainer.removeAllViews();
        contentContainer.addView(currentPage.view);
        // The popped page's owner gets onComplete so it can reload; when that owner is this view,
        // refresh runs.
        currentPage.owner.onComplete();
        return true;
    }
}
