/*
 * Builds a view for the activity through PaymentButtonBuilder.create, which ends in the same
 * PaymentPageFactory.create call that ButtonStyles reaches.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons;

import android.app.Activity;
import android.view.View;

/**
 * 充值卡支付页面, 同 {@link PaymentButtonBuilder#create(Activity)}
 */
public final class ButtonStylesDefault {
	public static View load(Activity activity) {
		return PaymentButtonBuilder.create(activity);
	}
}
