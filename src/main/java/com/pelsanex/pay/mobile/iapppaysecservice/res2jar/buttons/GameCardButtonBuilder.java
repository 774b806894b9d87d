/*
 * Passes the activity straight to PaymentPageFactory.create and returns that view unchanged;
 * ButtonStyles.load reaches the factory through this class.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons;

import android.app.Activity;
import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.PaymentPageFactory;

/**
 * 游戏点卡页面, 同 {@link PaymentPageFactory#create(Activity)}
 */
public final class GameCardButtonBuilder {
	public static View create(Activity activity) {
		return PaymentPageFactory.create(activity);
	}
}
