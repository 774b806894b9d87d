/*
 * List adapter over a raw list of GoodsCatalog.GoodsItem entries, each drawn as a single TextView;
 * item ids are the positions.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per demo goods item: name and price, then the description.
 */
public final class GoodsAdapter extends BaseAdapter {
    private final ArrayList goods;

    public GoodsAdapter(ArrayList goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        GoodsCatalog.GoodsItem item = (GoodsCatalog.GoodsItem) goods.get(position);
        // For example, name Tea, price 1.00 and description Hot give Tea, two spaces, 1.00, then
        // Hot on the next line.
        row.setText(item.name + "  " + item.price + "\n" + item.description);
        return row;
    }
}
