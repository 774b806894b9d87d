/*
 * Builds button backgrounds as state lists of two rounded shapes from DrawableFactory: the first
 * shape shows while pressed and the second otherwise. Colours are ARGB ints, and each call makes
 * new drawables.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Button backgrounds built in code: a normal colour and a pressed colour. Several names are the
 * same drawable.
 */
public class ButtonBackgroundFactory {
    public static Drawable create(int normalColor, int pressedColor) {
        // The pressed shape is passed first. Neither shape has an edge, because edge colour 0
        // skips the stroke, and both have a 4 dp corner radius.
        return DrawableFactory.pressed(DrawableFactory.shape(pressedColor, 0, 4),
                DrawableFactory.shape(normalColor, 0, 4));
    }

    public static Drawable createGradient(int normalColor, int pressedColor) {
        // No gradient is drawn here; this gives the same flat two-state result as create.
        return create(normalColor, pressedColor);
    }

    public static Drawable gradient(int normalColor, int pressedColor) {
        return create(normalColor, pressedColor);
    }

    public static Drawable createButtonBackground(int normalColor, int pressedColor) {
        return create(normalColor, pressedColor);
    }

    /** The blue pay button. */
    public static Drawable createDefault(Context context) {
        return create(0xff1c8ede, 0xff0294fb);
    }

    /** The green pay / top-up button. */
    public static Drawable greenButton(Context context) {
        return create(0xff4cbc1b, 0xff3a9a12);
    }

    public static Drawable getButtonBackground(Context context) {
        return greenButton(context);
    }

    /** A light dialog button (its text is orange). */
    public static Drawable create(Context context) {
        // Both states share the 1 dp 0xffcccccc edge. Only the fill changes, from white to light
        // grey while pressed.
        return DrawableFactory.pressed(DrawableFactory.shape(0xffeeeeee, 0xffcccccc, 4),
                DrawableFactory.shape(0xffffffff, 0xffcccccc, 4));
    }

    /** Behind link text: clear, light blue while pressed. */
    public static Drawable createLinkBackground() {
        // The normal state is a fully transparent shape with no edge and square corners, so
        // whatever is behind the view shows through.
        return DrawableFactory.pressed(DrawableFactory.shape(0x330066cc, 0, 2), DrawableFactory.shape(0, 0, 0));
    }

    public static Drawable createClickableBackground() {
        return createLinkBackground();
    }

    /** The top-up icon beside the balance: an orange dot. */
    public static Drawable createIcon() {
        GradientDrawable d = DrawableFactory.shape(0xffff9933, 0, 0);
        d.setShape(GradientDrawable.OVAL);
        // setSize gives the oval an intrinsic 16 dp square, without which an ImageView would
        // measure this drawable as empty.
        d.setSize(DrawableFactory.dp(16), DrawableFactory.dp(16));
        return d;
    }

    public static Drawable createArrowDrawable() {
        return createIcon();
    }

    /** Behind the fee selector's arrow: grey, darker while pressed. */
    public static Drawable createArrowBackground(Context context) {
        // The context is not read, so any value, null included, gives the same drawable.
        return DrawableFactory.pressed(DrawableFactory.shape(0xffbbbbbb, 0, 2),
                DrawableFactory.shape(0xffdddddd, 0, 2));
    }
}
