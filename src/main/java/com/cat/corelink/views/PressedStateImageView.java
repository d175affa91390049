/*
 * Tints its image while pressed by putting a fixed color filter on the drawable, and removes the
 * filter on release; with no drawable, only the pressed state changes.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PressedStateImageView extends ImageView {

    public PressedStateImageView(Context context) {
        super(context);
    }

    public PressedStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (getDrawable() == null) {
            return;
        }

        if (pressed) {
            // SRC_ATOP paints the filter color only over the drawable's existing pixels, so
            // transparent areas stay clear.
            getDrawable().setColorFilter(0x44FFFFFF, PorterDuff.Mode.SRC_ATOP);
        } else {
            getDrawable().clearColorFilter();
        }

        invalidate();
    }
}
