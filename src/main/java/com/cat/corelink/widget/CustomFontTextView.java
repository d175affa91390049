package com.cat.corelink.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

import com.cat.corelink.R;
import o.AppLogger;

/**
 * TextView whose typeface comes from an integer font constant. Loaded typefaces are shared through
 * a static cache separate from the other font widgets.
 */
public class CustomFontTextView extends TextView
{
    /**
     * Keyed by font constant. SoftReference lets the garbage collector drop a typeface under
     * memory pressure, after which getFont loads it again.
     */
    private static final Hashtable<Integer, SoftReference<Typeface>> fontCache = new Hashtable<Integer, SoftReference<Typeface>>();

    /**
     * Version of constructor to be able to be instantiated from java
     */
    public CustomFontTextView(Context context)
    {
        super(context);
    }

    /**
     * Version of constructor to be inflated from XML layout
     */
    public CustomFontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Load the defined font typeface as an attribute (if provided)
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFontTextView);
        // Reads index 0 of the styleable. A missing attribute yields 0, the same font as an
        // explicit 0. The Context-only constructor sets no typeface.
        int fontId = a.getInt(0, 0);
        this.setTypeface(context, fontId);
        a.recycle();
    }

    /**
     * Version of constructor to be inflated from XML layout with a default style
     */
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Load the defined font typeface as an attribute (if provided)
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFontTextView);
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
        try {
            typeface = getFont(context, fontConstant);
        } catch (Exception e) {
            AppLogger.log(e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }

    public static Typeface getFont(Context c, int font)
    {
        // The lookup and the load both run under the cache lock. A cleared reference falls through
        // to a reload.
        synchronized (fontCache) {
            if (fontCache.get(font) != null) {
                SoftReference<Typeface> ref = fontCache.get(font);
                if (ref.get() != null) {
                    return ref.get();
                }
            }

            Typeface typeface;
            // Constant 2 loads a different asset here than in CustomFontButton and
            // CustomFontEditText, so the same constant does not give the same asset across these
            // widgets. Any other value uses the asset for 0.
            switch (font) {
                case 0:
                    typeface = Typeface.createFromAsset(c.getAssets(), "e");
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(c.getAssets(), "d");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(c.getAssets(), "a");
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
