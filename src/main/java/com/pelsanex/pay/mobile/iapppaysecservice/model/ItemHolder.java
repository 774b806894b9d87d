/*
 * Mutable record tying a page's view to its title text, list position (starting at -1) and owning
 * callback.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.model;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.CompletionCallback;

/**
 * 页面持有类
 */
public final class ItemHolder {
    public int position = -1;
    public String text;
    public View view;
    public CompletionCallback owner;
}
