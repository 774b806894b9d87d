/*
 * Keeps one process-wide resource store. Strings are loaded once when the class initialises,
 * images are decoded on every call, and view ids are assigned lazily per name. All state is
 * static, so the four context setters only record the latest context and return the same instance.
 * getDrawable needs one of them to have run first, because it reads that context.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's resources by name, for a library that ships without R: strings from
 * strings.properties and images from NAME.png, both Java resources next to this class, and view
 * ids handed out once per name. utils.ResIdUtils reads the same store.
 */
public final class ResLoader {
    /** The last context given to init / getInstance / loadResources / forActivity. */
    public static Context context;

    private static final ResLoader INSTANCE = new ResLoader();
    private static final Properties STRINGS = new Properties();
    private static final Map<String, Integer> IDS = new HashMap<String, Integer>();
    /** Ids count up from here, clear of the literal ids (up to 2184) and of android/app R ids. */
    private static int nextId = 0x10000;

    static {
        // A missing or unreadable strings file makes class initialisation fail, and every later
        // use of ResLoader then fails as well.
        try (Reader in = new InputStreamReader(ResLoader.class.getResourceAsStream("strings.properties"), "UTF-8")) {
            STRINGS.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static ResLoader init(Context ctx) {
        context = ctx;
        return INSTANCE;
    }

    public static ResLoader getInstance(Context ctx) {
        return init(ctx);
    }

    public static ResLoader loadResources(Context ctx) {
        return init(ctx);
    }

    public static ResLoader forActivity(Context ctx) {
        return init(ctx);
    }

    /** The view id of a name: the same int for the same name for the whole process. */
    public static int getId(String name) {
        Integer id = IDS.get(name);
        if (id == null) {
            // Example: the first new name gets 0x10000 (65536) and the next gets 65537, while a
            // repeated name returns its stored id.
            id = nextId++;
            IDS.put(name, id);
        }
        return id;
    }

    /** The string of a name, formatted with args (Java format); an unknown name gives itself. */
    public static String getString(String name, Object... args) {
        // The args fill Java format specifiers such as %s or %d in the stored pattern.
        return String.format(STRINGS.getProperty(name, name), args);
    }

    public static Drawable getDrawable(String name) {
        try (InputStream in = ResLoader.class.getResourceAsStream(name + ".png")) {
            // Each call opens and decodes the PNG again, so every caller gets its own drawable.
            // The stream is closed once decoding is done.
            return new BitmapDrawable(context.getResources(), in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A background that stretches to its view (a plain image stretches as a whole). */
    public static Drawable getStretchDrawable(String name) {
        return getDrawable(name);
    }

    public static Drawable getBackgroundDrawable(String name) {
        return getDrawable(name);
    }
}
