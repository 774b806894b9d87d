/*
 * Delegates to ButtonFactory.createPayButton, so it returns the one-tap card button, which has no
 * background of its own.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

/**
 * 一键支付按钮, 同 {@link ButtonFactory#createPayButton(Activity)}
 */
public final class CompactCardLayoutFactory {
	public static View createCompactCardLayout(Activity activity) {
		return ButtonFactory.createPayButton(activity);
	}
}
