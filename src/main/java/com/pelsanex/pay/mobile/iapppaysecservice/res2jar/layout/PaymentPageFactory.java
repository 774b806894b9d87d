/*
 * Builds the card payment page as a full-size vertical column, with an empty title bar frame on
 * top and the DenoPageBuilder page filling the rest.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;

/**
 * 充值卡页面: 标题栏框 "common_titlebar" 下接 {@link DenoPageBuilder#createDenoPage(Activity)}
 */
public final class PaymentPageFactory {

	public static View create(Activity activity) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		FrameLayout titleFrame = new FrameLayout(activity);
		// ResLoader is given the activity before the title bar id is looked up.
		ResLoader.loadResources(activity);
		titleFrame.setId(ResLoader.getId("common_titlebar"));
		root.addView(titleFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 makes the page take all the height below the title bar.
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		pageParams.weight = 1;
		root.addView(DenoPageBuilder.createDenoPage(activity), pageParams);
		return root;
	}
}
