/*
 * Delegates load to PaymentPageFactory and returns its new page unchanged.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

/**
 * 卡支付页面 (新布局), 同 {@link PaymentPageFactory#create(Activity)}
 */
public final class LayoutStyles {
	public static View load(Activity activity) {
		return PaymentPageFactory.create(activity);
	}
}
