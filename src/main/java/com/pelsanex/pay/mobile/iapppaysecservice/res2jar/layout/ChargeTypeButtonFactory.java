/*
 * Takes HintButtonBuilder's button and renumbers two of its children, so the views once found by
 * 545 and 546 are then found only by 547 and 548.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.HintButtonBuilder;

/**
 * 新布局的支付方式按钮: HintButtonBuilder 的按钮, 副标题与提示的 id 为 547 / 548
 */
public final class ChargeTypeButtonFactory {
	public static View create(Activity activity) {
		View button = HintButtonBuilder.createHintButton(activity);
		button.findViewById(545).setId(547);
		button.findViewById(546).setId(548);
		return button;
	}
}
