/*
 * Grid adapter that shows each label in a 40 dp high cell: a background view with the unselected
 * drawable, under centred grey text. The ids btn and text come from ResIdUtils, so a caller can
 * find the parts of a cell and restyle them. getItem returns the raw label and getItemId the
 * position.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

import java.util.ArrayList;

/**
 * 面额网格: 每项为底 "btn" 上的文字 "text", 未选中为浅底灰字
 */
public final class DenoGridAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * An untyped list; each element is shown through String.valueOf, so a null element shows as
     * "null".
     */
    private final ArrayList labels;

    public DenoGridAdapter(Activity activity, ArrayList labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        return labels.size();
    }

    @Override
    public final Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is built on every call, so any restyling of an
        // earlier cell is not carried into the rebuilt one.
        FrameLayout item = new FrameLayout(activity);
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(40.0f, activity)));
        View btn = new View(activity);
        btn.setId(ResIdUtils.getId("btn"));
        btn.setBackgroundDrawable(DrawableResources.unselectedBackground());
        item.addView(btn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(activity);
        text.setId(ResIdUtils.getId("text"));
        text.setText(String.valueOf(labels.get(position)));
        text.setTextSize(15.0f);
        text.setTextColor(Color.parseColor("#535353"));
        text.setGravity(Gravity.CENTER);
        item.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return item;
    }
}
