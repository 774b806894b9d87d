/*
 * Looks up resources by name through ResLoader. Each get method and its Of twin call the same
 * lookup. getText and textOf return the string lookup as a CharSequence. getDrawableId instead
 * asks the Android resource table of the host package directly.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;

/**
 * Static resources by name over ResLoader's store and context. The *Of names are the same calls.
 */
public final class ResIdUtils {
    public static int getId(String name) {
        return ResLoader.getId(name);
    }

    public static int idOf(String name) {
        return getId(name);
    }

    public static Drawable getDrawable(String name) {
        return ResLoader.getDrawable(name);
    }

    public static Drawable drawableOf(String name) {
        return getDrawable(name);
    }

    public static String getString(String name) {
        return ResLoader.getString(name);
    }

    public static String stringOf(String name) {
        return getString(name);
    }

    public static CharSequence getText(String name) {
        return getString(name);
    }

    public static CharSequence textOf(String name) {
        return getString(name);
    }

    /** The Android resource id of a drawable of the host package (0 when it has none or ResLoader has no context yet). */
    public static int getDrawableId(String name) {
        Context ctx = ResLoader.context;
        // getIdentifier searches only the drawable type in the host's own package. It returns 0
        // for an unknown name, the same value as the no-context case, so callers cannot tell the
        // two apart.
        return ctx == null ? 0 : ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
}
