/*
 * One object serves both sides of a fee choice. A tap on the view opens a single-choice dialog
 * over names, and the row picked there is stored on the owner and bound into its fee layout.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The fee selector: lists the fee names and applies the one chosen. A name's position in the list
 * is its position in the pricing's fees.
 */
final class FeeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final PayMainView owner;
    final String[] names;

    FeeClickListener(PayMainView view, String[] names) {
        this.owner = view;
        this.names = names;
    }

    @Override
    public final void onClick(View view) {
        // The owner's selectedIndex marks the current row. Because this object is also the
        // dialog's listener, a pick comes back to the method below.
        new AlertDialog.Builder(owner.controller.activity).setSingleChoiceItems(names, owner.selectedIndex, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index is stored before binding, so the next dialog opens on the row just chosen.
        owner.selectedIndex = which;
        owner.bindFeeItem(which, names, owner.feeLayout);
    }
}
