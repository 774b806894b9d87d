/*
 * Builds a second payment-option row in code. A horizontal LinearLayout holds one 70dp clickable
 * RelativeLayout with the id "pay_btn", which carries a vertical text column at its top-left, a
 * 48x34dp image at its bottom-right and a badge at its top-right. It assigns the same ResLoader
 * names that DiscountButtonBuilder uses: "pay_btn", "pay_btn_text", "pay_btn_img" and
 * "pay_btn_discount". Two lines of the column carry fixed text and fixed numeric ids rather than
 * ResLoader names.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/** 
 * 支付按钮样式
 */  
public final class HintButtonBuilder {

	/**
	 * Returns the outer LinearLayout. Its height wraps the 70dp row plus the row's 1dp top and
	 * bottom margins, about 72dp in all.
	 */
	public static View createHintButton(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
		{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(lp);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
        RelativeLayout rl = new RelativeLayout(activity);
        {
            // The row is added before its layout params are set. setLayoutParams on a view that
            // already has a parent replaces its params and requests a new layout, so this order
            // does not change the result.
            linearLayout.addView(rl);
            ResLoader.loadResources(activity);
			rl.setId(ResLoader.getId("pay_btn"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(70.0f, activity));
			int padding = DensityUtils.dpToPx(1.0f, activity);
			rl.setClickable(true);
			// Margins are 1dp on the left, top and bottom and none on the right. Unlike in
			// DiscountButtonBuilder, the top gap sits on the row itself rather than on an outer
			// wrapper.
			lp.setMargins(padding, padding, 0, padding);
			rl.setLayoutParams(lp);
        }
        int margin = DensityUtils.dpToPx(5.0f, activity);
		{

            LinearLayout linearLayout1 = new LinearLayout(activity);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.leftMargin = margin;
			layoutParams1.topMargin = margin;
			linearLayout1.setOrientation(LinearLayout.VERTICAL);
            // The column spans the whole row width from a 5dp left and top inset. The image and
            // badge are added after it, so they are drawn over it wherever they overlap.
            rl.addView(linearLayout1,layoutParams1);
            {
                {
                    TextView textView = new TextView(activity);
					ResLoader.loadResources(activity);
					textView.setId(ResLoader.getId("pay_btn_text"));
					textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					textView.setTextSize(16.0f);
                    textView.setTextColor(Color.WHITE);
                    linearLayout1.addView(textView);
                }
                {
					TextView textView = new TextView(activity);
					textView.setId(545);
					textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(16);
					textView.setText("123456元");
					linearLayout1.addView(textView);
                }

                {
					TextView textView = new TextView(activity);
					textView.setId(546);
					textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(13);
					textView.setText("只需密码");
					linearLayout1.addView(textView);
                }
                int pay_img_pading = DensityUtils.dpToPx(8.0f, activity);
				{
					ImageView img = new ImageView(activity);
					{
						ResLoader.loadResources(activity);
						img.setId(ResLoader.getId("pay_btn_img"));
					}
                    DensityUtils.dpToPx(36.0f, activity);
                    DensityUtils.dpToPx(7.0f, activity);
					DensityUtils.dpToPx(76.0f, activity);
					DensityUtils.dpToPx(92.0f, activity);
					DensityUtils.dpToPx(65.0f, activity);
					{
						RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
								DensityUtils.dpToPx(48, activity), DensityUtils.dpToPx(34, activity));
						// This places the image as DiscountButtonBuilder does, 8dp from the right
						// and 5dp from the bottom, leaving 31dp of the 70dp row above it.
						layoutParams2.rightMargin = pay_img_pading;
						layoutParams2.bottomMargin = margin;
						layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						img.setLayoutParams(layoutParams2);
						rl.addView(img);
					}
				}

				{
					TextView textView = new TextView(activity);
					{
						ResLoader.loadResources(activity);
						textView.setId(ResLoader.getId("pay_btn_discount"));
						
						RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						int pay_discount_margin_left =  DensityUtils.dpToPx(7.0f, activity);
						int pay_discount_padding = DensityUtils.dpToPx(2.0f, activity);
						{
							// Margins are 7dp left, 2dp top and 2dp right. The 2dp top margin,
							// which DiscountButtonBuilder's badge does not have, drops the badge
							// slightly below the row's top edge.
							layoutParams3.setMargins(pay_discount_margin_left,
									pay_discount_padding, pay_discount_padding, 0);

							textView.setPadding(pay_discount_padding, 0, pay_discount_padding, 0);
							layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
							layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

							textView.setLayoutParams(layoutParams3);
							textView.setTextSize(12.0f);
							textView.setBackgroundDrawable(DrawableFactory.getBadgeBackground(activity));
							textView.setTextColor(Color.parseColor("#ffffff"));
							rl.addView(textView);
						}
					}
				}
            }
        }
		return linearLayout;
	}

}
