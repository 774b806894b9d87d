/*
 * Converts dp to whole pixels by multiplying by the display density, adding 0.5 and truncating,
 * which rounds positive values to the nearest pixel. For example, 3dp at density 1.5 is 4.5 + 0.5
 * = 5. Every other name delegates to dip2px.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * dp 转 px; 调用方用到的几个名称都是同一换算
 */
public final class DensityUtils {
    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(float dp, Context context) {
        return dip2px(dp, context);
    }

    public static int dp2px(float dp, Context context) {
        return dip2px(dp, context);
    }

    public static int dipToPx(float dp, Context context) {
        return dip2px(dp, context);
    }

    public static int toPx(float dp, Context context) {
        return dip2px(dp, context);
    }
}
