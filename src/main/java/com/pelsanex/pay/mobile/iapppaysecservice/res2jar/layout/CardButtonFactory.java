/*
 * Builds the bound card button that forms one grid cell. It has the same shape as ButtonFactory's
 * pay button, but with an orange two-state background, the card column pinned to the top left, and
 * the card number wrapped in its own row. The discount badge id comes from ResLoader by name
 * instead of a fixed number.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 已绑银行卡按钮 (网格中的一格): 卡信息 2184 (银行 546, 卡号行 257 中的卡号 1092, 卡类型 1638),
 * 箭头 1911, 折扣 "pay_btn_discount"
 */
public final class CardButtonFactory {

	public static View create(Activity activity) {
		int margin = DensityUtils.dpToPx(5.0f, activity);
		RelativeLayout button = new RelativeLayout(activity);
		button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(70.0f, activity)));
		button.setClickable(true);
		// The arguments are normal then pressed, so the lighter #ffb940 shows while pressed.
		button.setBackgroundDrawable(ButtonBackgroundFactory.gradient(Color.parseColor("#f4a51b"),
				Color.parseColor("#ffb940")));

		LinearLayout cardLayout = new LinearLayout(activity);
		cardLayout.setId(2184);
		cardLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardParams.setMargins(margin, margin, 0, 0);
		button.addView(cardLayout, cardParams);
		cardLayout.addView(ButtonFactory.createText(activity, 546, 16));
		LinearLayout numberLayout = new LinearLayout(activity);
		numberLayout.setId(257);
		numberLayout.addView(ButtonFactory.createText(activity, 1092, 12));
		cardLayout.addView(numberLayout);
		cardLayout.addView(ButtonFactory.createText(activity, 1638, 12));

		// This keeps ResLoader's context current; getId itself does not read the context.
		ResLoader.loadResources(activity);
		// Every button made in the process gets the same discount id, since getId caches ids by
		// name.
		ButtonFactory.addArrowAndDiscount(activity, button, 1911, ResLoader.getId("pay_btn_discount"), margin);
		return button;
	}
}
