/*
 * Reports itself as always focused, so marquee text keeps scrolling even when another view holds
 * focus.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * 不需焦点也一直滚动的单行文字
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
