/*
 * Contract for objects that take a tint color, a ColorStateList tint or a PorterDuff tint mode.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {
    void setTint(int color);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
