/*
 * Builds the title bar in code: a 45dp horizontal LinearLayout with the id "titlebar1" holding,
 * left to right, a logo image, a title text and a 1dp trailing view. The logo's drawable comes
 * from the object that ResLoader.loadResources returns, while the ids come from ResLoader.getId.
 * The title's text and the bar's background are not set here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * titlebar: the bar "titlebar1" with the logo "pay_logo" and the title "t_title"; the pages hold it
 * in a view named "titlebar"
 */
public final class TitleBarBuilder {

	public static View createTitleBar(Activity activity) {
        LinearLayout titleBar;
        {
            titleBar = new LinearLayout(activity);
            int h = DensityUtils.dpToPx(45.0f, activity);
            titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h)); //45
            ResLoader.loadResources(activity);
            titleBar.setId(ResLoader.getId("titlebar1"));
        }

        {
            ImageView imageView = new ImageView(activity);
            // This getId call has no loadResources call of its own. It relies on the call made for
            // "titlebar1" above, so this block must stay after that one.
            imageView.setId(ResLoader.getId("pay_logo"));
            LinearLayout.LayoutParams lp;
            int h = DensityUtils.dpToPx(29.0f, activity); //29
            int w = DensityUtils.dpToPx(70.0f, activity); //70
            int l = DensityUtils.dpToPx(10.0f, activity); //10
            {
                lp = new LinearLayout.LayoutParams(w, h);
                lp.leftMargin = l;
                // CENTER_VERTICAL centres the 29dp logo in the 45dp bar, leaving (45 - 29) / 2 =
                // 8dp above and below.
                lp.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(lp);
                Drawable drawable = ResLoader.loadResources(activity).getDrawable("ic_logo");
                imageView.setBackgroundDrawable(drawable);
                titleBar.addView(imageView);
            }
        }

        {
            TextView textView = new TextView(activity);
			ResLoader.loadResources(activity);
            textView.setId(ResLoader.getId("t_title"));
            int l = DensityUtils.dpToPx(5.0f, activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = l;
			lp.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(lp);
			textView.setTextSize(18.0f);
            String color = "#ffffff";
            textView.setTextColor(Color.parseColor(color));
			titleBar.addView(textView);
        }
        {
            View view = new View(activity);
            int h = DensityUtils.dpToPx(1.0f, activity); //1
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,h); //1
                view.setLayoutParams(lp);
                {
                    // As the last child in the horizontal bar, this MATCH_PARENT view takes the
                    // width left after the logo and title, minus its 1dp side margins. With a 1dp
                    // height and no gravity set, it sits at the top of the bar.
                    lp.leftMargin = h;
                    lp.rightMargin = h;
                }
                titleBar.addView(view);
            }
        }
        return titleBar;
    }
}
