/*
 * Holds the helpers the drawable classes share. shape builds a rounded fill with an optional edge,
 * pressed wraps two drawables in a state list, and dp converts sizes. The public getters only
 * combine these, and none of them reads its Context argument.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds built in code: panels, badges, grid items. Several names are the same drawable.
 */
public class DrawableFactory {
    /** Discount badge / tag behind white text. */
    public static Drawable getBadgeBackground(Context context) {
        return shape(0xffff6600, 0, 3);
    }

    public static Drawable createBadgeBackground(Context context) {
        return getBadgeBackground(context);
    }

    public static Drawable createTagBackground(Context context) {
        return getBadgeBackground(context);
    }

    public static Drawable create(Context context) {
        return getBadgeBackground(context);
    }

    /** White rounded panel with a grey edge (also dialogs and the amount box). */
    public static Drawable getPanelBackground(Context context) {
        return shape(0xffffffff, 0xffdddddd, 6);
    }

    public static Drawable createPanelBackground(Context context) {
        return getPanelBackground(context);
    }

    public static Drawable dialogBackground(Context context) {
        return getPanelBackground(context);
    }

    /** Page background behind the panels. */
    public static Drawable createBackground(Context context) {
        return shape(0xfff2f2f2, 0, 0);
    }

    /** A grid item that is not selected: white, grey edge (its text is #535353). */
    public static Drawable createItemBackground() {
        return shape(0xffffffff, 0xffcccccc, 3);
    }

    /** Grid selector: light grey while pressed. */
    public static Drawable getSelector() {
        // The normal state is an empty transparent shape, so only a press shows the 20% black
        // tint.
        return pressed(shape(0x33000000, 0, 3), shape(0, 0, 0));
    }

    static GradientDrawable shape(int color, int edgeColor, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Edge colour 0 means no stroke at all, so a fully transparent edge cannot be asked for.
        if (edgeColor != 0) {
            d.setStroke(dp(1), edgeColor);
        }
        d.setCornerRadius(dp(radiusDp));
        return d;
    }

    static StateListDrawable pressed(Drawable pressed, Drawable normal) {
        StateListDrawable d = new StateListDrawable();
        // Order matters here. A StateListDrawable uses the first state set that matches, and the
        // empty set matches every state, so it must be added last.
        d.addState(new int[] { android.R.attr.state_pressed }, pressed);
        d.addState(new int[0], normal);
        return d;
    }

    static int dp(float dp) {
        // Uses the system display density rather than any context, and rounds to the nearest
        // pixel. For example, 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, which is 2 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
