/*
 * Gives short names to three DrawableFactory backgrounds. It also re-exposes both factories as
 * empty nested subclasses, whose inherited static methods stay reachable as
 * DrawableResources.ButtonBackgroundFactory and DrawableResources.DrawableFactory.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.graphics.drawable.Drawable;

/**
 * Grid and input backgrounds, and the two factories under the names DrawableResources.X.
 */
public final class DrawableResources {
    public static Drawable gridSelector() {
        return DrawableFactory.getSelector();
    }

    public static Drawable roundedBackground() {
        // Null is passed because getPanelBackground does not read its context.
        return DrawableFactory.getPanelBackground(null);
    }

    public static Drawable unselectedBackground() {
        return DrawableFactory.createItemBackground();
    }

    public static class ButtonBackgroundFactory
            extends com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory {
    }

    public static class DrawableFactory
            extends com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory {
    }
}
