package com.cat.corelink.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

import com.cat.corelink.R;
import o.AppLogger;

/**
 * Button whose typeface comes from an integer font constant. Loaded typefaces are shared through a
 * static per-class cache.
 */
public class CustomFontButton extends Button
{
    /**
     * Keyed by font constant. SoftReference lets the garbage collector drop a typeface under
     * memory pressure, after which getFont loads it again.
     */
    private static final Hashtable<Integer, SoftReference<Typeface>> fontCache = new Hashtable<Integer, SoftReference<Typeface>>();

    /**
     * Version of constructor to be able to be instantiated from java
     */
    public CustomFontButton(Context context)
    {
        super(context);
    }

    /**
     * Version of constructor to be inflated from XML layout
     */
    public CustomFontButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Load the defined font typeface as an attribute (if provided)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // Reads index 0 of the CustomFontTextView styleable. A missing attribute yields 0, the
        // same font as an explicit 0. The Context-only constructor sets no typeface at all.
        int fontId = a.getInt(0, 0);
        this.setTypeface(context, fontId);
        a.recycle();
    }

    /**
     * Version of constructor to be inflated from XML layout with a default style
     */
    public CustomFontButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Load the defined font typeface as an attribute (if provided)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        int fontId = a.getInt(0, 0);
        this.setTypeface(context, fontId);
        a.recycle();
    }

    /**
     * Set the typeface based on the font constant
     */
    public boolean setTypeface(Context context, int fontConstant)
    {
        // A load failure is logged and reported as false, and the current typeface is kept.
        Typeface typeface;
        try
        {
            typeface = getFont(context, fontConstant);
        } catch (Exception e)
        {
            AppLogger.log(e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }

    public static Typeface getFont(Context c, int font)
    {
        // The lookup and the load both run under the cache lock, so concurrent callers don't load
        // the same constant twice.
        synchronized (fontCache)
        {
            if (fontCache.get(font) != null)
            {
                SoftReference<Typeface> ref = fontCache.get(font);
                // A cleared reference falls through to a reload, which replaces the cache entry.
                if (ref.get() != null)
                {
                    return ref.get();
                }
            }

            Typeface typeface;
            // Constants 0, 1 and 2 map to asset paths. Any other value loads the same asset as 0
            // but is cached under its own key.
            switch (font)
            {
                case 0:
                    typeface = Typeface.createFromAsset(c.getAssets(), "e");
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(c.getAssets(), "d");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(c.getAssets(), "b");
                    break;
                default: // all others
                    typeface = Typeface.createFromAsset(c.getAssets(), "e");
                    break;
            }

            SoftReference<Typeface> ref = new SoftReference<Typeface>(typeface);
            fontCache.put(font, ref);
            return typeface;
        }
    }
}
