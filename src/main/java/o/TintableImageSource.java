/*
 * Contract for getting and setting an image tint list and a PorterDuff tint mode.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableImageSource {
    ColorStateList getSupportImageTintList();

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintList(ColorStateList colorStateList);

    void setSupportImageTintMode(PorterDuff.Mode mode);
}
