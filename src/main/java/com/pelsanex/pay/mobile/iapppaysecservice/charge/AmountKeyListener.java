/*
 * Limits the amount field to digits and the point. The decimal number input type asks for a
 * numeric keyboard with a point, and getAcceptedChars drops any other typed character.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 金额输入只接受数字与小数点
 */
final class AmountKeyListener extends NumberKeyListener {
    final ChargeInputPage owner;

    AmountKeyListener(ChargeInputPage page) {
        owner = page;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
