/*
 * A grid that measures all of its rows, so it can sit inside a scrolling view without its own
 * scrolling.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.GridView;

/**
 * 展开全部行的网格 (放在滚动视图中)
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is AT_MOST a huge size. Shifting right by 2 keeps that size inside the bits
        // MeasureSpec leaves for size, above which it stores the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
