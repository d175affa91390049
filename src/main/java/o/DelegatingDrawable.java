/*
 * An abstract Drawable that forwards its sizing, state, level, bounds, color-filter and theme
 * calls to the wrapped Drawable when one is set. Most overrides fall back to the base Drawable
 * behaviour when wrapped is null. The hotspot, filter-bitmap, jump-to-state and theme methods do
 * nothing in that case. Hotspot, jump and theme calls go through setButtonPanelLayoutHint helpers
 * rather than to the wrapped drawable directly. Each method reads wrapped once into a local, so
 * the null check and the call use the same reference.
 */
package o;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

abstract class DelegatingDrawable extends Drawable implements setCustomTitle {
    /**
     * Package-visible delegate that is not assigned in this class. While it is null, calls use
     * base Drawable behaviour or are dropped.
     */
    Drawable wrapped;

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(int i, PorterDuff.Mode mode) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.setColorFilter(i, mode);
        } else {
            super.setColorFilter(i, mode);
        }
    }

    @Override // android.graphics.drawable.Drawable
    protected boolean onLevelChange(int i) {
        Drawable drawable = this.wrapped;
        // Drawable.setLevel returns this method's result. With a delegate, that result is whether
        // the wrapped drawable's own setLevel changed it.
        return drawable != null ? drawable.setLevel(i) : super.onLevelChange(i);
    }

    @Override // android.graphics.drawable.Drawable
    protected void onBoundsChange(Rect rect) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            // Copies this drawable's new bounds onto the delegate, so the delegate draws in the
            // same rectangle.
            drawable.setBounds(rect);
        } else {
            super.onBoundsChange(rect);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspot(float f, float f2) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            setButtonPanelLayoutHint.setHotspot(drawable, f, f2);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            setButtonPanelLayoutHint.setHotspotBounds(drawable, i, i2, i3, i4);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setFilterBitmap(boolean z) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.setFilterBitmap(z);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void jumpToCurrentState() {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            setButtonPanelLayoutHint.jumpToCurrentState(drawable);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void applyTheme(Resources.Theme theme) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            setButtonPanelLayoutHint.applyTheme(drawable, theme);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void clearColorFilter() {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.clearColorFilter();
        } else {
            super.clearColorFilter();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable getCurrent() {
        Drawable drawable = this.wrapped;
        // With a delegate, this returns the delegate's current drawable rather than this wrapper.
        return drawable != null ? drawable.getCurrent() : super.getCurrent();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumWidth() {
        Drawable drawable = this.wrapped;
        return drawable != null ? drawable.getMinimumWidth() : super.getMinimumWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumHeight() {
        Drawable drawable = this.wrapped;
        return drawable != null ? drawable.getMinimumHeight() : super.getMinimumHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean getPadding(Rect rect) {
        Drawable drawable = this.wrapped;
        // Fills rect with the delegate's padding and returns whether the delegate has any.
        return drawable != null ? drawable.getPadding(rect) : super.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public int[] getState() {
        Drawable drawable = this.wrapped;
        return drawable != null ? drawable.getState() : super.getState();
    }

    @Override // android.graphics.drawable.Drawable
    public Region getTransparentRegion() {
        Drawable drawable = this.wrapped;
        return drawable != null ? drawable.getTransparentRegion() : super.getTransparentRegion();
    }

    @Override // android.graphics.drawable.Drawable
    public void setChangingConfigurations(int i) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.setChangingConfigurations(i);
        } else {
            super.setChangingConfigurations(i);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setState(int[] iArr) {
        Drawable drawable = this.wrapped;
        // This overrides setState itself, so with a delegate the wrapper stores no state of its
        // own. getState reads the delegate's state instead, which keeps the two consistent. The
        // return value says whether the delegate's appearance changed.
        return drawable != null ? drawable.setState(iArr) : super.setState(iArr);
    }
}
