/*
 * Draws and outlines an ActionBarContainer's background by reading the container's fields on every
 * call instead of holding drawables itself. When the container's dismissCampaign flag is set, only
 * getApp is used. Otherwise ABBI is drawn first, and restart is drawn over it when
 * clearPrivateUserAttributes is true.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

public final class ActionBarBackgroundDrawable extends Drawable {
    final androidx.appcompat.widget.ActionBarContainer container;
    public ActionBarBackgroundDrawable(androidx.appcompat.widget.ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The flag is read on every draw call, so changes to the container need no update on this
        // drawable.
        if (this.container.dismissCampaign) {
            if (this.container.getApp != null) {
                Drawable background = this.container.getApp;
                if (background != null) {
                    background.draw(canvas);
                }

                return;
            }
        } else {
            if (this.container.ABBI != null) {
                this.container.ABBI.draw(canvas);
            }

            // restart is drawn after ABBI so that it paints on top, but only ABBI's outline is
            // reported in getOutline.
            if (this.container.restart != null && this.container.clearPrivateUserAttributes) {
                this.container.restart.draw(canvas);
            }
        }

    }

    @Override
    public final void getOutline(Outline outline) {
        if (this.container.dismissCampaign) {
            if (this.container.getApp != null) {
                Drawable background = this.container.getApp;
                if (background != null) {
                    background.getOutline(outline);
                    return;
                }
            }
        } else if (this.container.ABBI != null) {
            this.container.ABBI.getOutline(outline);
        }

    }

    @Override
    public final int getOpacity() {
        // UNKNOWN is returned because the real opacity depends on which container drawable ends up
        // being drawn.
        return android.graphics.PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
