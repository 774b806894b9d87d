/*
 * Builds a view for the activity through GameCardButtonBuilder.create, which in turn calls
 * PaymentPageFactory.create.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons;

import android.app.Activity;
import android.view.View;

/**
 * 游戏点卡支付页面, 同 {@link GameCardButtonBuilder#create(Activity)}
 */
public final class ButtonStyles {
	public static View load(Activity activity) {
		return GameCardButtonBuilder.create(activity);
	}
}
