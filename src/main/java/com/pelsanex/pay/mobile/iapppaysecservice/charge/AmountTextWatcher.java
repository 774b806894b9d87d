/*
 * Recomputes the charge page's amount hint on every edit of the custom amount field. It turns the
 * typed yuan text into fen and passes it to ChargeInputPage.showAmountHint, and empty or
 * unparsable text shows a zero hint.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {
    final ChargeInputPage owner;

    AmountTextWatcher(ChargeInputPage _page) {
        owner = _page;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        try {
            if (!TextUtils.isEmpty(this.owner.amountInput.getText())) {
                // Reads the field itself rather than the s argument. For example, "12.5" gives
                // 1250.0, which rounds to 1250 fen, while a lone "." throws and falls into the
                // catch.
                float amount = Float.parseFloat(this.owner.amountInput.getText()
                        .toString().trim()) * 100;
                this.owner.showAmountHint(Math.round(amount));
            } else
                this.owner.showAmountHint(0);
        } catch (Exception e) {
            this.owner.showAmountHint(0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
