/*
 * Base for animators that drive one float property of a target object frame by frame. start,
 * allowed only on the main thread, takes the set start value or reads the property, checks it
 * against the bounds and registers with performPanelShortcut.getInstance(). Each doAnimationFrame
 * then lets the subclass advance the value by the elapsed time, clamps it to minValue and
 * maxValue, writes it to the target and notifies update listeners. When advance reports finished,
 * the animator unregisters, resets its frame and start-value state and notifies end listeners. The
 * FloatProperty constants adapt common View properties and set the minimum visible change.
 */
package o;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import java.util.ArrayList;

public abstract class PropertyAnimator<T extends PropertyAnimator<T>> implements performPanelShortcut.dismissCampaign {
   /**
    * The constructor compares properties with these constants by identity, so a new instance for
    * the same View property would not get the matching threshold.
    */
   public static final FloatProperty ALPHA = new FloatProperty("alpha") {
      public final float getValue(View view) {
         return view.getAlpha();
      }

      public final void setValue(View view, float value) {
         view.setAlpha(value);
      }
   };
   public static final FloatProperty ROTATION = new FloatProperty("rotation") {
      public final float getValue(View view) {
         return view.getRotation();
      }

      public final void setValue(View view, float value) {
         view.setRotation(value);
      }
   };
   public static final FloatProperty ROTATION_X = new FloatProperty("rotationX") {
      public final float getValue(View view) {
         return view.getRotationX();
      }

      public final void setValue(View view, float value) {
         view.setRotationX(value);
      }
   };
   public static final FloatProperty ROTATION_Y = new FloatProperty("rotationY") {
      public final float getValue(View view) {
         return view.getRotationY();
      }

      public final void setValue(View view, float value) {
         view.setRotationY(value);
      }
   };
   public static final FloatProperty SCALE_X = new FloatProperty("scaleX") {
      public final float getValue(View view) {
         return view.getScaleX();
      }

      public final void setValue(View view, float value) {
         view.setScaleX(value);
      }
   };
   public static final FloatProperty SCALE_Y = new FloatProperty("scaleY") {
      public final float getValue(View view) {
         return view.getScaleY();
      }

      public final void setValue(View view, float value) {
         view.setScaleY(value);
      }
   };
   /**
    * View scroll offsets are ints, so the written value is truncated toward zero, e.g. 12.9
    * becomes 12.
    */
   public static final FloatProperty SCROLL_X = new FloatProperty("scrollX") {
      public final float getValue(View view) {
         return (float)view.getScrollX();
      }

      public final void setValue(View view, float value) {
         view.setScrollX((int)value);
      }
   };
   public static final FloatProperty SCROLL_Y = new FloatProperty("scrollY") {
      public final float getValue(View view) {
         return (float)view.getScrollY();
      }

      public final void setValue(View view, float value) {
         view.setScrollY((int)value);
      }
   };
   public static final FloatProperty TRANSLATION_X = new FloatProperty("translationX") {
      public final float getValue(View view) {
         return view.getTranslationX();
      }

      public final void setValue(View view, float value) {
         view.setTranslationX(value);
      }
   };
   public static final FloatProperty TRANSLATION_Y = new FloatProperty("translationY") {
      public final float getValue(View view) {
         return view.getTranslationY();
      }

      public final void setValue(View view, float value) {
         view.setTranslationY(value);
      }
   };
   public static final FloatProperty TRANSLATION_Z = new FloatProperty("translationZ") {
      public final float getValue(View view) {
         return onPostResume.getTranslationZ(view);
      }

      public final void setValue(View view, float value) {
         onPostResume.setTranslationZ(view, value);
      }
   };
   public static final FloatProperty X = new FloatProperty("x") {
      public final float getValue(View view) {
         return view.getX();
      }

      public final void setValue(View view, float value) {
         view.setX(value);
      }
   };
   public static final FloatProperty Y = new FloatProperty("y") {
      public final float getValue(View view) {
         return view.getY();
      }

      public final void setValue(View view, float value) {
         view.setY(value);
      }
   };
   public static final FloatProperty Z = new FloatProperty("z") {
      public final float getValue(View view) {
         return onPostResume.getZ(view);
      }

      public final void setValue(View view, float value) {
         onPostResume.setZ(view, value);
      }
   };
   float velocity;
   /**
    * When false, start reads the current property value; it is reset after each finished run, so
    * the next start reads the property again unless setStartValue is called.
    */
   boolean startValueSet;
   final Object target;
   private final ArrayList<EndListener> endListeners;
   private float minVisibleChange;
   private final ArrayList<UpdateListener> updateListeners;
   final tryUnwrapContext property;
   /**
    * 0 means no frame has been handled since start; the first frame only records its time.
    */
   private long lastFrameTime;
   /**
    * minValue and maxValue default to the full float range, so clamping changes nothing until they
    * are narrowed.
    */
   float maxValue;
   float minValue;
   boolean running;
   /**
    * Float.MAX_VALUE until setStartValue is called or start reads the target.
    */
   float value;

   <K> PropertyAnimator(K target, tryUnwrapContext<K> property) {
      this.velocity = 0.0F;
      this.value = Float.MAX_VALUE;
      this.startValueSet = false;
      this.running = false;
      this.maxValue = Float.MAX_VALUE;
      this.minValue = -3.4028235E38F;
      this.lastFrameTime = 0L;
      this.endListeners = new ArrayList();
      this.updateListeners = new ArrayList();
      this.target = target;
      this.property = property;
      // Rotation gets 0.1, alpha and scale get 0.00390625, and every other property, including
      // translation, scroll and z, gets 1.
      if (property != ROTATION && property != ROTATION_X && property != ROTATION_Y) {
         if (property == ALPHA) {
            this.minVisibleChange = 0.00390625F;
         } else if (property != SCALE_X && property != SCALE_Y) {
            this.minVisibleChange = 1.0F;
         } else {
            this.minVisibleChange = 0.00390625F;
         }
      } else {
         this.minVisibleChange = 0.1F;
      }

   }

   /**
    * Walks backward so removing an entry does not shift indexes still to be visited.
    */
   private static <T> void removeNullEntries(ArrayList<T> list) {
      for(int i = list.size() - 1; i >= 0; --i) {
         if (list.get(i) == null) {
            list.remove(i);
         }
      }

   }

   /**
    * Listeners are called by index with null slots skipped, and nulls are purged only after the
    * loop, so a slot set to null during the loop does not shift the others.
    */
   private void setAnimatedValue(float value) {
      this.property.setValue(this.target, value);

      for(int i = 0; i < this.updateListeners.size(); ++i) {
         if (this.updateListeners.get(i) != null) {
            ((UpdateListener)this.updateListeners.get(i)).onAnimationUpdate(this, this.value, this.velocity);
         }
      }

      removeNullEntries(this.updateListeners);
   }

   /**
    * Subclass step: updates value for the time since the previous frame and returns true when the
    * run is over; the result is clamped afterward.
    */
   abstract boolean advance(long deltaTime);

   /**
    * Duplicate listeners are ignored; returns this, cast to the subclass type, for chaining.
    */
   public T addEndListener(EndListener listener) {
      if (!this.endListeners.contains(listener)) {
         this.endListeners.add(listener);
      }

      return (T)this;
   }

   @Override
   public boolean doAnimationFrame(long frameTime) {
      long previousFrameTime = this.lastFrameTime;
      if (previousFrameTime == 0L) {
         // The first frame after start has no earlier time to measure from, so it only records the
         // time and writes the current value; advance first runs on the second frame.
         this.lastFrameTime = frameTime;
         this.setAnimatedValue(this.value);
         return false;
      } else {
         this.lastFrameTime = frameTime;
         // Example: frames at times 1000 and 1016 pass 16 to advance.
         boolean finished = this.advance(frameTime - previousFrameTime);
         // Clamping comes after advance, so a subclass may overshoot and the target still receives
         // a value within minValue and maxValue.
         float clamped = Math.min(this.value, this.maxValue);
         this.value = clamped;
         this.value = Math.max(clamped, this.minValue);
         this.setAnimatedValue(this.value);
         if (finished) {
            // State is reset before end listeners run, so a listener that calls start begins a
            // fresh run that reads a new start value and waits a frame again.
            this.running = false;
            performPanelShortcut.getInstance().removeCallback(this);
            this.lastFrameTime = 0L;
            this.startValueSet = false;

            for(int i = 0; i < this.endListeners.size(); ++i) {
               if (this.endListeners.get(i) != null) {
                  ((EndListener)this.endListeners.get(i)).onAnimationEnd(this, false, this.value, this.velocity);
               }
            }

            removeNullEntries(this.endListeners);
         }

         return finished;
      }
   }

   /**
    * Example: alpha's 0.00390625 gives 0.0029296875; a property with 1 gives 0.75.
    */
   final float getValueThreshold() {
      return this.minVisibleChange * 0.75F;
   }

   public boolean isRunning() {
      return this.running;
   }

   /**
    * Sets the slot to null instead of removing it, so indexes stay stable if this is called from
    * inside an end callback; the null is purged after the next end notification.
    */
   public void removeEndListener(EndListener listener) {
      int index = this.endListeners.indexOf(listener);
      if (index >= 0) {
         this.endListeners.set(index, null);
      }

   }

   /**
    * Takes the place of reading the property at start; start still throws if the value lies
    * outside minValue and maxValue.
    */
   public T setStartValue(float value) {
      this.value = value;
      this.startValueSet = true;
      return (T)this;
   }

   public void start() {
      // Checked before any state changes, so a call from another thread leaves the animator
      // untouched.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new AndroidRuntimeException("Animations may only be started on the main thread");
      } else {
         // A second start while running does nothing, keeping the current value and frame timing.
         if (!this.running) {
            if (!this.running) {
               this.running = true;
               if (!this.startValueSet) {
                  this.value = this.property.getValue(this.target);
               }

               float startValue = this.value;
               // Example: with maxValue 1 and a start value of 1.5, start throws
               // IllegalArgumentException.
               if (startValue > this.maxValue || startValue < this.minValue) {
                  throw new IllegalArgumentException("Starting value need to be in between min value and max value");
               }

               // Registers this object, the same one removeCallback is later given when a run
               // finishes.
               performPanelShortcut.getInstance().addAnimationFrameCallback(this, 0L);
            }
         }

      }
   }

   /**
    * Pairs a property name with View getters and setters; the byte constructor only forwards the
    * name.
    */
   public abstract static class FloatProperty extends tryUnwrapContext<View> {
      private FloatProperty(String name) {
         super(name);
      }

      FloatProperty(String name, byte unused) {
         this(name);
      }
   }

   static final class Threshold {
      float magnitude;
      float minVisible;
   }

   /**
    * Called after a finished run; this class passes canceled as false in its only call.
    */
   public interface EndListener {
      void onAnimationEnd(PropertyAnimator animation, boolean canceled, float value, float velocity);
   }

   /**
    * Called after each write to the target, including the write on the first frame.
    */
   public interface UpdateListener {
      void onAnimationUpdate(PropertyAnimator animation, float value, float velocity);
   }
}
