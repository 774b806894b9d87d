/*
 * Delegates to CardButtonFactory.create and returns its new RelativeLayout unchanged.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

/**
 * 已绑银行卡按钮, 同 {@link CardButtonFactory#create(Activity)}
 */
public final class CardLayoutFactory {
	public static View createCardLayout(Activity activity) {
		return CardButtonFactory.create(activity);
	}
}
