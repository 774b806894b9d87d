/*
 * Delegates to ChargeTypeButtonFactory.create, returning the hint button with two children
 * renumbered to 547 and 548.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

/**
 * 新布局的支付方式按钮, 同 {@link ChargeTypeButtonFactory#create(Activity)}
 */
public final class PlainLayoutFactory {
	public static View createPlainLayout(Activity activity) {
		return ChargeTypeButtonFactory.create(activity);
	}
}
