/*
 * Animation contract for a showcase overlay: moving its target to a screen point, and fading a
 * view out over a given duration while reporting through a listener.
 */
package o;

import android.graphics.Point;
import android.view.View;

import com.github.amlcurran.showcaseview.ShowcaseView;

public abstract interface ShowcaseAnimator
{
  public abstract void animateTargetToPoint(ShowcaseView showcaseView, Point point);
  
  public abstract void fadeOutView(View view, long duration, FadeListener listener);
  
  /**
   * The listener type declares no methods.
   */
  public static abstract interface FadeListener {}
}
