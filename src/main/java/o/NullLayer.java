/*
 * Layer that draws nothing and reports empty bounds, while BaseLayer still gives it a place in the
 * layer tree.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class NullLayer
  extends BaseLayer
{
  NullLayer(LottieDrawable drawable, Layer layer)
  {
    super(drawable, layer);
  }
  
  @Override
  public final void getBounds(RectF bounds, Matrix matrix, boolean flag)
  {
    super.getBounds(bounds, matrix, flag);
    // The parent computes the bounds first, and the result is then replaced by an empty rectangle.
    bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
  }
  
  @Override
  final void drawLayer(Canvas canvas, Matrix matrix, int alpha) {}
}
