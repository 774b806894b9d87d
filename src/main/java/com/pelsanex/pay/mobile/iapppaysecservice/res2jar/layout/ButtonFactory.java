/*
 * Builds the one-tap pay button for a bound card in code. The button is a 70 dp clickable
 * RelativeLayout with a column of three white text lines at the left, an arrow centred at the
 * right and a discount badge at the top right. Fixed integer ids let callers find each part with
 * findViewById. CardButtonFactory reuses addArrowAndDiscount and createText with its own ids.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 一键支付(已绑银行卡)按钮: 卡信息 136 (银行 34, 卡号 68, 卡类型 102), 箭头 119, 折扣 260
 */
public final class ButtonFactory {

	public static View create(Activity activity) {
		return createPayButton(activity);
	}

	public static View createPayButton(Activity activity) {
		int margin = DensityUtils.dpToPx(5.0f, activity);
		RelativeLayout button = new RelativeLayout(activity);
		button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(70.0f, activity)));
		// No background is set here, unlike CardButtonFactory; setClickable lets the whole button
		// take presses.
		button.setClickable(true);

		LinearLayout cardLayout = new LinearLayout(activity);
		cardLayout.setId(136);
		cardLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		cardParams.leftMargin = margin;
		button.addView(cardLayout, cardParams);
		// The order fixes the rows: bank name at 16 on top, then card number and card type at 13.
		cardLayout.addView(createText(activity, 34, 16));
		cardLayout.addView(createText(activity, 68, 13));
		cardLayout.addView(createText(activity, 102, 13));

		addArrowAndDiscount(activity, button, 119, 260, margin);
		return button;
	}

	/** The arrow at the right (arrowId) and the discount badge at the top right (discountId) of a card button. */
	static void addArrowAndDiscount(Activity activity, RelativeLayout button, int arrowId, int discountId, int margin) {
		// The arrow sits inside its own LinearLayout, so the arrow id goes on that wrapper, not on
		// the ImageView.
		LinearLayout arrowLayout = new LinearLayout(activity);
		arrowLayout.setId(arrowId);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		arrowParams.rightMargin = margin;
		button.addView(arrowLayout, arrowParams);
		ImageView arrow = new ImageView(activity);
		arrow.setImageDrawable(ButtonBackgroundFactory.createArrowDrawable());
		arrowLayout.addView(arrow);

		TextView discount = createText(activity, discountId, 12);
		int padding = DensityUtils.dpToPx(2.0f, activity);
		// Only the sides get padding (2 dp), so the orange badge extends just past its text. The
		// same 2 dp is reused below as the top and right margin.
		discount.setPadding(padding, 0, padding, 0);
		discount.setBackgroundDrawable(DrawableFactory.getBadgeBackground(activity));
		RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// Margins are given as left, top, right, bottom, which places the badge 2 dp in from the
		// top and right edges.
		discountParams.setMargins(0, padding, padding, 0);
		button.addView(discount, discountParams);
	}

	static TextView createText(Activity activity, int id, float size) {
		TextView textView = new TextView(activity);
		textView.setId(id);
		// The size is in scaled pixels, the unit TextView.setTextSize(float) uses.
		textView.setTextSize(size);
		textView.setTextColor(Color.WHITE);
		// A single line stops long text from wrapping inside the fixed 70 dp height.
		textView.setSingleLine(true);
		return textView;
	}
}
