/*
 * Builds the pay or charge type selection page in code as a vertical column. It holds an empty
 * title bar frame, then a scrolling area with a warning text, an empty vertical grid container, a
 * tip text and a clickable blue option link. Only structure and styles are set here; every text
 * starts empty. All ids come from ResLoader by name, so lookups must pass the same names through
 * ResLoader.getId.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 支付/充值方式选择页: 标题栏框 "common_titlebar", 说明 "pay_type_warn", 按钮网格 "pay_type_grid",
 * 提示 "pay_type_tip" 与链接 "pay_charge_option"
 */
public final class ChargeTypeLayoutFactory {

	public static View create(Activity activity) {
		// Records the activity in ResLoader before any ids are requested below.
		ResLoader.loadResources(activity);
		int padding = DensityUtils.dpToPx(10.0f, activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout titleFrame = new FrameLayout(activity);
		titleFrame.setId(ResLoader.getId("common_titlebar"));
		root.addView(titleFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setScrollbarFadingEnabled(false);
		// Zero height with weight 1 gives the scroll area all the height left under the title bar,
		// so the title stays fixed while the content scrolls.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		scrollParams.weight = 1;
		root.addView(scrollView, scrollParams);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		// A ScrollView takes a single child, so every row goes into this one column.
		scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView warn = new TextView(activity);
		warn.setId(ResLoader.getId("pay_type_warn"));
		warn.setTextSize(15.0f);
		warn.setTextColor(Color.parseColor("#575757"));
		content.addView(warn);

		LinearLayout grid = new LinearLayout(activity);
		grid.setId(ResLoader.getId("pay_type_grid"));
		grid.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 5 dp above and below the grid keeps it apart from the warning and the tip.
		gridParams.setMargins(0, DensityUtils.dpToPx(5.0f, activity), 0, DensityUtils.dpToPx(5.0f, activity));
		content.addView(grid, gridParams);

		TextView tip = new TextView(activity);
		tip.setId(ResLoader.getId("pay_type_tip"));
		tip.setTextSize(13.0f);
		tip.setTextColor(Color.parseColor("#666666"));
		content.addView(tip);

		TextView option = new TextView(activity);
		option.setId(ResLoader.getId("pay_charge_option"));
		option.setTextSize(13.0f);
		option.setTextColor(Color.parseColor("#1c8ede"));
		option.setClickable(true);
		content.addView(option);
		return root;
	}
}
