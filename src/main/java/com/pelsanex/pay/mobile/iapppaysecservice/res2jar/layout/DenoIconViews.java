/*
 * Builds one input row in code: a label at its natural width and an edit field that fills the rest
 * of the row. Both ids come from ResLoader by fixed names, so every row shares the same two ids.
 * When several rows are on screen, a lookup from a common parent finds only the first, so search
 * within the row.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 一行输入: 标签 "tv" 与输入框 "et" (其他金额, 卡号, 卡密码)
 */
public final class DenoIconViews {

	public static View createInputView(Activity activity) {
		ResLoader.loadResources(activity);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(activity);
		label.setId(ResLoader.getId("tv"));
		label.setTextSize(15.0f);
		label.setTextColor(Color.parseColor("#333333"));
		row.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		EditText input = new EditText(activity);
		input.setId(ResLoader.getId("et"));
		input.setTextSize(15.0f);
		input.setSingleLine(true);
		// A null background removes the EditText's default background, so any frame must come from
		// the row's parent.
		input.setBackgroundDrawable(null);
		// Zero width with weight 1 gives the field all the width the label leaves.
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		inputParams.weight = 1;
		inputParams.leftMargin = DensityUtils.dpToPx(5.0f, activity);
		row.addView(input, inputParams);
		return row;
	}

	public static View createIcon(Activity activity) {
		// Despite its name, this returns the same input row.
		return createInputView(activity);
	}
}
