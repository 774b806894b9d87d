/*
 * Builds the denomination page in code on a full-screen RelativeLayout. A ScrollView holds a
 * vertical column: a tip and a label, the "deno_grid" grid, a panel with the frames "card_num" and
 * "card_pwd" split by a divider, and a "warn" text. A 40dp "pay_btn" Button is pinned to the
 * bottom outside the scroll. The ScrollView is laid out above that button, so the button stays on
 * screen however tall the content grows. Ids come from ResLoader by name, and the texts of
 * "pay_tip" and "warn" are not set here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class DenoPageBuilder {
	
	public static View createDenoPage(Activity activity) {
		RelativeLayout relativeRootLayout = new RelativeLayout(activity);
		LayoutParams relativeRootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeRootLayout.setLayoutParams(relativeRootLayoutParams);

		ScrollView scrollView = new ScrollView(activity);
		ResLoader.loadResources(activity);
		scrollView.setId(ResLoader.getId("scroll"));
		scrollView.setScrollbarFadingEnabled(false);
		RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				LayoutParams.MATCH_PARENT);
		ResLoader.loadResources(activity);
		// This refers to "pay_btn" before the button exists. RelativeLayout resolves rules by id
		// at layout time, so the reference works once the button is added to the same parent at
		// the end of this method. ABOVE puts the scroll view's bottom at the button's top minus
		// the button's 10dp top margin. With the button's 40dp height and 5dp bottom margin, the
		// scroll area ends 10 + 40 + 5 = 55dp above the page bottom.
		scrollViewLayoutParams.addRule(RelativeLayout.ABOVE,
				ResLoader.getId("pay_btn"));
		relativeRootLayout.addView(scrollView, scrollViewLayoutParams);

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The column wraps its content height, so the ScrollView scrolls only once the column is
		// taller than the space above the button.
		scrollView.addView(rootLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout tipLayout = new RelativeLayout(activity);
		rootLayout.addView(tipLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		{
			TextView textView = new TextView(activity);
			ResLoader.loadResources(activity);
			textView.setText(ResLoader.getString("pay_card_deno_label", new Object[0]));
			ResLoader.loadResources(activity);
			textView.setId(ResLoader.getId("szf_deno_tip"));
			textView.setTextColor(Color.parseColor("#666666"));
			textView.setTextSize(14.0f);
			RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			ResLoader.loadResources(activity);
			// The label is placed below "pay_tip" even though the tip is added after it.
			// RelativeLayout orders children by their rules, not by insertion, so the label still
			// ends up under the tip.
			layparams.addRule(RelativeLayout.BELOW, ResLoader.getId("pay_tip"));
            int vMargin = DensityUtils.dpToPx(3.0f, activity);
			{
				int a = DensityUtils.dpToPx(10.0f, activity);
				// The 10dp left and right margins line this label up with the tip, and the 3dp top
				// margin is the gap between the two.
				layparams.setMargins(a, vMargin, a, 0);
			}
			tipLayout.addView(textView, layparams);

		}
		{// 提示
			TextView textView = new TextView(activity);
			ResLoader.loadResources(activity);
			textView.setId(ResLoader.getId("pay_tip"));
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setTextSize(15.0f);
			RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			layparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			{
                int vMargin = DensityUtils.dpToPx(3.0f, activity);
                int hMargin = DensityUtils.dpToPx(10.0f, activity);
				layparams.setMargins(hMargin, vMargin, hMargin, 0);
			}
			tipLayout.addView(textView, layparams);

		}
		{
			// The grid goes into rootLayout, not tipLayout, so it follows the tip and label
			// in the vertical column.
			MyGridView gridView = new MyGridView(activity);
			ResLoader.loadResources(activity);
			gridView.setId(ResLoader.getId("deno_grid"));
            int columnWidth = DensityUtils.dpToPx(85.0f, activity);
            int hSpacing = DensityUtils.dpToPx(2.0f, activity);
            int topMargin = DensityUtils.dpToPx(5.0f, activity);
            int vSpacing = DensityUtils.dpToPx(3.0f, activity);
			{
				// With AUTO_FIT the column count is (width + hSpacing) / (columnWidth + hSpacing),
				// rounded down. For example, if columnWidth is 170 and hSpacing is 4, a grid 640 wide
				// holds 644 / 174 = 3 columns.
				gridView.setColumnWidth(columnWidth);
				gridView.setHorizontalSpacing(hSpacing);
				gridView.setVerticalSpacing(vSpacing);
				gridView.setNumColumns(GridView.AUTO_FIT);
			}
			gridView.setSelector(DrawableFactory.getSelector()); // 点击变化
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			{
				int l = DensityUtils.dpToPx(10.0f, activity);
				// The grid's top margin is topMargin (5), while the other sections in the column
				// use 3.
				int t = topMargin;
				int r = l;
				int b1 = 0;
				lp.setMargins(l, t, r, b1);
			}
			rootLayout.addView(gridView, lp);
		}

		LinearLayout containerLayout = new LinearLayout(activity);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		// The panel's background comes from DrawableFactory. Its two frames and the divider stack
		// vertically inside it without margins of their own.
		containerLayout.setBackgroundDrawable(DrawableFactory
				.getPanelBackground(activity));
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int a = DensityUtils.dpToPx(10.0f, activity);
			lp.setMargins(a, DensityUtils.dpToPx(3.0f, activity), a, 0);
			rootLayout.addView(containerLayout, lp);
		}
		{
			FrameLayout frameLayout = new FrameLayout(activity);
			ResLoader.loadResources(activity);
			frameLayout.setId(ResLoader.getId("card_num"));
            int a = DensityUtils.dpToPx(3.0f, activity);
			{
				int l = a;
				int t = 0;
				int r = 0;
				int b = 0;
				// Only the left edge gets padding, 3dp, so the icon starts slightly in from the
				// panel's left side while the other sides stay flush.
				frameLayout.setPadding(l, t, r, b);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			{
				frameLayout.addView(DenoIconViews.createIcon(activity));
				containerLayout.addView(frameLayout, lp);
			}
		}

		{
			View view = new View(activity);
			view.setBackgroundColor(Color.parseColor("#b0b0b0"));
			// The divider's height is a raw 1 pixel, not converted through dpToPx, so it stays one
			// pixel thick on every screen density.
			containerLayout.addView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1));
		}
		{
			FrameLayout framelayout = new FrameLayout(activity);
			ResLoader.loadResources(activity);
			framelayout.setId(ResLoader.getId("card_pwd"));
            int a = DensityUtils.dpToPx(3.0f, activity);
			{
				int l = a;
				int t = 0;
				int r = 0;
				int b = 0;
				framelayout.setPadding(l, t, r, b);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			{
				framelayout.addView(DenoIconViews.createIcon(activity));
				containerLayout.addView(framelayout, lp);
			}
		}
		{
			TextView textView = new TextView(activity);
			ResLoader.loadResources(activity);
			textView.setId(ResLoader.getId("warn"));
            int a = DensityUtils.dpToPx(10.0f, activity);
            int b = DensityUtils.dpToPx(5.0f, activity);
			{
				textView.setTextSize(14.0f);
				textView.setTextColor(Color.parseColor("#666666"));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(a, b, a, 0);
				
				// The warning goes into the scrolling column after the panel, so it scrolls with
				// the content rather than staying with the button.
				rootLayout.addView(textView, lp);
			}
		}
		{// 支付按钮

			Button button = new Button(activity);
			ResLoader.loadResources(activity);
			// This is the id that the scroll view's ABOVE rule points to. Changing this name
			// breaks that link, and the scroll view would no longer stop above the button.
			button.setId(ResLoader.getId("pay_btn"));
			{
				button.setTextSize(20.0f);
				button.setText("支付");
				button.setTextColor(Color.WHITE);
                int p = DensityUtils.dpToPx(7.0f, activity);
				button.setPadding(p, p, p, p);
				button.setBackgroundDrawable(ButtonBackgroundFactory.getButtonBackground(activity));
				int hmargin = DensityUtils.dpToPx(10.0f, activity);
                int h = DensityUtils.dpToPx(40.0f, activity);
				LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, h);
                int vmargin = DensityUtils.dpToPx(5.0f, activity);
				// The margins are 10dp left, top and right and 5dp at the bottom. With
				// ALIGN_PARENT_BOTTOM, the button's 40dp body ends 5dp above the page's bottom
				// edge.
				lp.setMargins(hmargin, hmargin, hmargin, vmargin);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.TRUE);
				
				relativeRootLayout.addView(button, lp);
			}
		}
		return relativeRootLayout;
	}
}
