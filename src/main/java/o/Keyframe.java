/*
 * Holds one animated segment and turns its frames into fractions of the composition's range,
 * computing each progress and typed value on first use and caching it in a field. containsProgress
 * treats the start and end fractions as a half-open interval. A keyframe with none of its
 * interpolators set reports itself static. The single-value constructor builds a keyframe whose
 * start and end values are the same object.
 */
package o;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import com.airbnb.lottie.LottieComposition;

/**
 * One animation segment from startValue to endValue between startFrame and endFrame. Progress
 * values are fractions of the LottieComposition's frame range. Without a LottieComposition the keyframe spans 0 to
 * 1.
 */
public class Keyframe<T> {
   /**
    * Absolute frame number; getStartProgress converts it to a fraction.
    */
   public final float startFrame;
   public final Interpolator interpolator;
   private float endValueFloatCache;
   private int endValueIntCache;
   private final LottieComposition composition;
   public final Interpolator interpolatorX;
   public final Interpolator interpolatorY;
   /**
    * Every constructor leaves startPoint and endPoint null; they are public and not final, so
    * other code may set them.
    */
   public PointF startPoint;
   private float startProgressCache;
   private float endProgressCache;
   public final T startValue;
   private float startValueFloatCache;
   private int startValueIntCache;
   public PointF endPoint;
   /**
    * Not final, but once getEndValueFloat or getEndValueInt has cached a value, later changes to
    * endValue are not seen by those getters.
    */
   public T endValue;
   /**
    * Boxed so it can be null; a null end frame puts the end progress at 1.
    */
   public Float endFrame;

   /**
    * Holds one value over the whole range: with no composition the progress runs from 0 to 1, and
    * with no interpolators isStatic returns true.
    */
   public Keyframe(T value) {
      // Sentinel values mark caches that have not been computed yet
      this.startValueFloatCache = -3.9876458E6F;
      this.endValueFloatCache = -3.9876458E6F;
      this.startValueIntCache = 784923401;
      this.endValueIntCache = 784923401;
      this.startProgressCache = Float.MIN_VALUE;
      this.endProgressCache = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.interpolatorX = null;
      this.interpolatorY = null;
      // Float.MIN_VALUE is the smallest positive float, not the most negative one.
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * Single-interpolator form; interpolatorX and interpolatorY stay null.
    */
   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.startValueFloatCache = -3.9876458E6F;
      this.endValueFloatCache = -3.9876458E6F;
      this.startValueIntCache = 784923401;
      this.endValueIntCache = 784923401;
      this.startProgressCache = Float.MIN_VALUE;
      this.endProgressCache = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.interpolatorX = null;
      this.interpolatorY = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Sets the shared interpolator and the per-axis interpolators together.
    */
   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
      this.startValueFloatCache = -3.9876458E6F;
      this.endValueFloatCache = -3.9876458E6F;
      this.startValueIntCache = 784923401;
      this.endValueIntCache = 784923401;
      this.startProgressCache = Float.MIN_VALUE;
      this.endProgressCache = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.interpolatorX = interpolatorX;
      this.interpolatorY = interpolatorY;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Per-axis form; the shared interpolator stays null.
    */
   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
      this.startValueFloatCache = -3.9876458E6F;
      this.endValueFloatCache = -3.9876458E6F;
      this.startValueIntCache = 784923401;
      this.endValueIntCache = 784923401;
      this.startProgressCache = Float.MIN_VALUE;
      this.endProgressCache = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.interpolatorX = interpolatorX;
      this.interpolatorY = interpolatorY;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public boolean containsProgress(float progress) {
      boolean contains;
      // Half-open range: with start 0.1 and end 0.3, 0.1 is inside and 0.3 is not, so two
      // keyframes meeting at one boundary don't both contain it.
      if (progress >= this.getStartProgress() && progress < this.getEndProgress()) {
         contains = true;
      } else {
         contains = false;
      }

      return contains;
   }

   /**
    * Example: startFrame 10, endFrame 30, and a LottieComposition starting at frame 0 with 100 frames give
    * start 0.1 and end 0.1 + 20/100 = 0.3. Float.MIN_VALUE marks the cache as empty.
    */
   public float getEndProgress() {
      // Without a composition the cache is bypassed and the end of the full range is returned.
      if (this.composition == null) {
         return 1.0F;
      } else {
         if (this.endProgressCache == Float.MIN_VALUE) {
            if (this.endFrame == null) {
               this.endProgressCache = 1.0F;
            } else {
               float startProgress = this.getStartProgress();
               // The end is derived from the start plus the frame span, so this calls
               // getStartProgress, which fills the start cache as well.
               this.endProgressCache = startProgress + (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
            }
         }

         return this.endProgressCache;
      }
   }

   public float getEndValueFloat() {
      // The cast throws ClassCastException unless endValue is a Float, and a null endValue fails
      // on unboxing; a value exactly equal to the sentinel is re-read on every call but still
      // returned correctly.
      if (this.endValueFloatCache == -3.9876458E6F) {
         this.endValueFloatCache = (Float)this.endValue;
      }

      return this.endValueFloatCache;
   }

   public int getEndValueInt() {
      // Same pattern as the float getter; endValue must be a non-null Integer.
      if (this.endValueIntCache == 784923401) {
         this.endValueIntCache = (Integer)this.endValue;
      }

      return this.endValueIntCache;
   }

   /**
    * Measured from the LottieComposition's start frame, so a keyframe at that frame starts at 0.
    */
   public float getStartProgress() {
      if (this.composition == null) {
         return 0.0F;
      } else {
         if (this.startProgressCache == Float.MIN_VALUE) {
            // Example: startFrame 30 in a composition starting at frame 10 with 80 duration frames
            // gives (30 - 10) / 80 = 0.25.
            this.startProgressCache = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
         }

         return this.startProgressCache;
      }
   }

   public float getStartValueFloat() {
      if (this.startValueFloatCache == -3.9876458E6F) {
         // startValue must be a non-null Float; it is final, so the cached value cannot go stale.
         this.startValueFloatCache = (Float)this.startValue;
      }

      return this.startValueFloatCache;
   }

   public int getStartValueInt() {
      if (this.startValueIntCache == 784923401) {
         // startValue must be a non-null Integer.
         this.startValueIntCache = (Integer)this.startValue;
      }

      return this.startValueIntCache;
   }

   public boolean isStatic() {
      boolean isStatic;
      // Setting any one of the three interpolators makes the keyframe non-static.
      if (this.interpolator == null && this.interpolatorX == null && this.interpolatorY == null) {
         isStatic = true;
      } else {
         isStatic = false;
      }

      return isStatic;
   }

   /**
    * Leaves out the per-axis interpolators and the points.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Keyframe{startValue=");
      builder.append(this.startValue);
      builder.append(", endValue=");
      builder.append(this.endValue);
      builder.append(", startFrame=");
      builder.append(this.startFrame);
      builder.append(", endFrame=");
      builder.append(this.endFrame);
      builder.append(", interpolator=");
      builder.append(this.interpolator);
      builder.append('}');
      return builder.toString();
   }
}
