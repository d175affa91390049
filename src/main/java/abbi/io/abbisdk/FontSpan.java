/*
 * Draws and measures a span of text in a font that FontCache loads by family name for the current
 * activity; with no activity the typeface stays null and the paint is left as it was. When the
 * typeface is swapped, any bold or italic that the paint's previous typeface had but the new one
 * lacks is simulated.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontSpan extends TypefaceSpan {

    public Typeface typeface;

    public FontSpan(String family) {
        super(family);
        Activity a =ActivityHolder.getInstance().getCurrentActivity();
        if(a!=null) {
            typeface = FontCache.getInstance().getFontTypeface( a, family);
        }
    }



    public static void applyTypeface(Paint paint, Typeface tf) {
        if (paint == null || tf == null) {
            return;
        }

        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Fake the styles the new typeface lacks
        int fake = oldStyle & ~tf.getStyle();
        // For example, an old BOLD_ITALIC face and a new ITALIC face leave only BOLD, so only fake
        // bold is set; a skew of -0.25 mimics italic.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
