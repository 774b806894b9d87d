/*
 * Click listener that stores the checkbox state as the "tip" preference and then finishes the
 * payment with code 1001.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.view.View;
import android.widget.CheckBox;

final class TipCheckListener implements View.OnClickListener
{
    final PayController account;
    final CheckBox checkBox;

    TipCheckListener(PayController ac, CheckBox box)
    {
        this.account = ac;
        this.checkBox = box;
    }

    @Override
    public final void onClick(View view)
    {
        if (checkBox.isChecked())
        {
            account.prefs.putBoolean("tip", true);
        }
        else
        {
            account.prefs.putBoolean("tip", false);
        }
        // finishPay runs on every click, whether or not the box is checked.
        account.finishPay(1001);
    }
}
