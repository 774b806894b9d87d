/*
 * Builds a payment-option row in code. A 70dp clickable RelativeLayout with the id "pay_btn" sits
 * inside a full-size LinearLayout wrapper and holds a text column on its left, a badge in its
 * top-right corner and an image in its bottom-right corner. Ids come from ResLoader by name, and
 * ResLoader.loadResources is called before each lookup. Only the label "百付币" gets its text here;
 * the badge, the "pay_btn_text" and "account" lines and the image are left empty.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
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
 * 百付币支付按钮样式
 */
public final class DiscountButtonBuilder {

	/**
	 * Returns the wrapper, not the clickable "pay_btn" view, so a caller that wants the click
	 * target has to find it inside the returned tree, for example by its id.
	 */
	public static View createDiscountButton(Activity activity) {
        int buttonHeight = DensityUtils.dpToPx(70.0f, activity);
        int pading =  DensityUtils.dpToPx(1.0f, activity);
        int pay_discount_padding = DensityUtils.dpToPx(2.0f, activity);

        LinearLayout groupLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams groupLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		{
            // The wrapper's 1dp top margin, together with the row's own 1dp left and bottom
            // margins, leaves 1dp of space above, left of and below the row, and none on its
            // right.
            groupLp.setMargins(0, pading, 0, 0);
            groupLayout.setLayoutParams(groupLp);
        }

        RelativeLayout outerLayout = new RelativeLayout(activity);
		{
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight); //70
            ResLoader.loadResources(activity);
			outerLayout.setId(ResLoader.getId("pay_btn"));
			lp.setMargins(pading, 0, 0, pading);
			// Clickable is set on the RelativeLayout itself, so taps on its texts and image, which
			// are not clickable, fall through to "pay_btn".
			outerLayout.setClickable(true);
            outerLayout.setLayoutParams(lp);
        }
        groupLayout.addView(outerLayout);
        int pading1 = DensityUtils.dpToPx(5.0f, activity);
        int pay_discount_margin_left = DensityUtils.dpToPx(7.0f, activity);
        int pay_img_pading = DensityUtils.dpToPx(8.0f, activity);
        LinearLayout innerLayout = new LinearLayout(activity); //Text_Ly 
        {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            ResLoader.loadResources(activity);
			lp1.rightMargin = pading1; //5
			// With a vertical-centre rule but no horizontal rule, the column sits at the row's
			// left edge, and its MATCH_PARENT height makes it span the full 70dp.
			lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			innerLayout.setId(ResLoader.getId("pay_text_ly"));
			innerLayout.setLayoutParams(lp1);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            outerLayout.addView(innerLayout);
        }

        {
            TextView textView = new TextView(activity);
            {
                ResLoader.loadResources(activity);
				textView.setId(ResLoader.getId("pay_btn_discount"));
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				{
                    // The badge is pinned to the top-right corner. Its 2dp right margin plus its
                    // 2dp side padding end its text 4dp from the row's right edge. It is added
                    // after the column, so it draws over the column where they meet.
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp2.setMargins(pay_discount_margin_left, 0, pay_discount_padding, 0);
                    textView.setPadding(pay_discount_padding, 0, pay_discount_padding, 0);
                    textView.setLayoutParams(lp2);
                    textView.setTextSize(12.0f);
					textView.setBackgroundDrawable(DrawableFactory.getBadgeBackground(activity));
					textView.setTextColor(Color.parseColor("#ffffff"));
                    outerLayout.addView(textView);
                }
            }
        }

        {
            TextView textView = new TextView(activity); //百付币
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			{
				// The 5dp left and top margins set this label 5dp in from the column's top-left
				// corner. The lines below keep 5dp at the sides but have no top margin, so they
				// stack directly under it.
				lp2.setMargins(pading1, pading1, 0, 0);
				textView.setLayoutParams(lp2);
				textView.setTextSize(16.0f);
				String color = "#ffffff";
				textView.setTextColor(Color.parseColor(color));
                textView.setText("百付币");
                innerLayout.addView(textView);
            }
        }

        {
            TextView textView = new TextView(activity);
            {
                ResLoader.loadResources(activity);
				textView.setId(ResLoader.getId("pay_btn_text"));
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp2.setMargins(pading1, 0, pading1, 0);
				textView.setLayoutParams(lp2);
				textView.setTextSize(12.0f);
				String color = "#ffffff";
				textView.setTextColor(Color.parseColor(color));
                innerLayout.addView(textView);
            }
        }

        {
            TextView textView = new TextView(activity); //您的账户
            {
                ResLoader.loadResources(activity);
				textView.setId(ResLoader.getId("account"));
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Single line with an end ellipsis, so long account text is cut short on one line
				// instead of wrapping onto more lines.
				textView.setSingleLine(true);
                lp2.setMargins(pading1, 0, pading1, 0);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setLayoutParams(lp2);
                textView.setTextSize(12.0f);
                String color = "#ffffff";
                textView.setTextColor(Color.parseColor(color));
                innerLayout.addView(textView);
            }
        }

        {
            ImageView img = new ImageView(activity);
            {
                ResLoader.loadResources(activity);
				img.setId(ResLoader.getId("pay_btn_img"));
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(48, activity), DensityUtils.dpToPx(34, activity));
				// The 48x34dp image sits 8dp from the right edge and 5dp from the bottom. That
				// leaves 70 - 34 - 5 = 31dp of the row above it, where the badge sits.
				lp1.rightMargin = pay_img_pading; //8
				lp1.bottomMargin = pading1; //5
				lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				img.setLayoutParams(lp1);
                outerLayout.addView(img);
            }
        }

        return groupLayout;
    }

}
