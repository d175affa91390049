/*
 * Computes a transition start delay for a view that grows with the view's distance from an
 * epicenter. The epicenter is the transition's own one when it is set and otherwise the scene
 * root's on-screen center. The distance is scaled by the scene root's diagonal and by the duration
 * divided by speedFactor.
 */
package o;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class EpicenterPropagation extends onPointerCaptureChanged {
   /**
    * Divisor of the duration: at 3, a view a full diagonal away waits a third of the duration.
    */
   private float speedFactor = 3.0f;

   @Override
   public final long getStartDelay(ViewGroup sceneRoot, Transition transition, getTitleOptionalHint startValues, getTitleOptionalHint endValues) {
      if (startValues == null && endValues == null) {
         return 0L;
      } else {
         int direction;
         // Sets the sign of the delay: positive, measured from the end values, when end values
         // exist and the start view's visibility is nonzero; otherwise negative, measured from the
         // start values.
         if (endValues != null && this.getViewVisibility(startValues) != 0) {
            startValues = endValues;
            direction = 1;
         } else {
            direction = -1;
         }

         int viewX = this.getViewX(startValues);
         int viewY = this.getViewY(startValues);
         Rect epicenter = transition.getEpicenter();
         int epicenterX;
         int epicenterY;
         if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
         } else {
            // no epicenter set: use the center of the scene root on screen
            int[] center = new int[2];
            sceneRoot.getLocationOnScreen(center);
            epicenterX = Math.round((float)(center[0] + sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
            epicenterY = Math.round((float)(center[1] + sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
         }

         float distanceX = (float)epicenterX - viewX;
         float distanceY = (float)epicenterY - viewY;
         float distance = (float)Math.sqrt((double)(distanceX * distanceX + distanceY * distanceY));
         float maxDistanceX = (float)sceneRoot.getWidth() - 0.0F;
         float maxDistanceY = (float)sceneRoot.getHeight() - 0.0F;
         // Example: a 300 by 400 scene root has a 500 px diagonal, so a view 250 px from the
         // epicenter gives 0.5.
         float distanceFraction = distance / (float)Math.sqrt((double)(maxDistanceX * maxDistanceX + maxDistanceY * maxDistanceY));
         long duration = transition.getDuration();
         // A negative duration falls back to 300; with 300, direction 1, speedFactor 3 and
         // fraction 0.5 the delay is 300 / 3 * 0.5 = 50.
         return (long)Math.round((duration < 0L ? 300L : duration) * direction / this.speedFactor * distanceFraction);
      }
   }

}
