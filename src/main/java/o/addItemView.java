/*
 * Contract for elements that draw onto a canvas under a parent matrix and alpha, and write their
 * bounds into a caller's rectangle.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface addItemView extends setPopupCallback {

  void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

  void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
