/*
 * Lets the user drag a promotion view around the screen and decides where it settles when
 * released. A sibling frame view, if present, moves with it. Touch down records the start point
 * and the original positions. A move shifts both views once the finger passes a 50-pixel
 * threshold. When the dismiss action is "drag", a move also shows a close circle near the bottom
 * and vibrates once each time the finger enters it. Release over the circle dismisses the
 * promotion through the callback and removes the circle. Release then applies the docking rule and
 * saves the resulting offsets as percentages on the promotion. Fields carry the gesture state
 * between events.
 */
package abbi.io.abbisdk;

import static abbi.io.abbisdk.AbbiSdk.resolveApplication;
import static abbi.io.abbisdk.SdkViewHelper.pxToPercent;
import static abbi.io.abbisdk.Logger2.debug;
import static abbi.io.abbisdk.Logger2.error;
import static abbi.io.abbisdk.ViewUtils2.dpToPx;
import static abbi.io.abbisdk.ViewUtils2.getUsableScreenSize;

import abbi.io.abbisdk.CtaComponent.PromotionCallback;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

public class PromotionDragListener implements View.OnTouchListener {

    /**
     * Held weakly so this listener does not keep the callback alive; the dismiss call is skipped
     * once the callback has been collected.
     */
    public WeakReference<PromotionCallback> listenerRef;
    public WMPromotionObject promotion;
    /**
     * Raw screen coordinates of ACTION_DOWN; each move and release is measured from them.
     */
    public float startX, startY;
    /**
     * Positions of the target and frame views at ACTION_DOWN, used to apply the drag offset and to
     * animate back.
     */
    public int originalX, originalY;
    public int frameOriginalX, frameOriginalY;
    public ImageView closeView;
    public View targetView, frameView;
    /**
     * movement is the docking mode (horizontal, vertical, both or none are handled); closeMode
     * turns the close circle on when it equals "drag".
     */
    public String movement, closeMode;
    /**
     * Set on the first move past the threshold and cleared on release, so a tap without dragging
     * is not handled as a drag.
     */
    public AtomicBoolean moved = new AtomicBoolean(false);
    /**
     * Cleared after vibrating inside the close circle and set again once the finger leaves it,
     * which gives one pulse per entry.
     */
    public boolean vibrateReady = true;
    public Context context;

    public PromotionDragListener(Context context, WMPromotionObject promotion, View targetView, PromotionCallback listener, ConfigItem parentLayout) {
        this.promotion = promotion;
        this.targetView = targetView;
        listenerRef = new WeakReference<>(listener);
        this.context = context;
        // The promotion must be a DraggablePromotion, or the constructor throws ClassCastException.
        movement = ((DraggablePromotion) promotion).getDocking();
        closeMode = ((DraggablePromotion) promotion).getDismissAction();
    }

    /**
     * Builds the close circle: a translucent light gray oval with a red stroke and a red-tinted
     * icon, whose bitmap is loaded asynchronously into the view. Returns null when no context can
     * be resolved or building throws.
     */
    public static ImageView createCloseView() {

        try {
            Context app = resolveApplication();
            Context context = app != null ? app.getApplicationContext() : AbbiSdk.resolveApplication();

            if (context != null) {

                ImageView view = new ImageView(context);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.LTGRAY);
                shape.setShape(GradientDrawable.OVAL);
                shape.setStroke(5, Color.RED);
                view.setAlpha((float) 0.4);
                ViewUtils2.setViewBackground(view, shape);
                view.setColorFilter(Color.RED);

                ImageTarget<ImageView> imageTarget = new ImageTarget<ImageView>(view) {
                    @Override
                    public void onBitmapLoaded(Bitmap bmp) {
                        // The bitmap is set only if the image view is still available when loading
                        // finishes.
                        ImageView imageView = getTarget();
                        if (imageView != null) {
                            imageView.setImageBitmap(bmp);
                        }
                    }
                };
                ImageCache.getInstance().loadImage(ImageResources.cancelWhiteIcon, imageTarget);

                return view;
            }
        } catch (Exception e) {
            error("Failed creating close circle. message: %s. ", e.getMessage());
        }
        return null;
    }

    /**
     * Moves the view's drawing rect into screen coordinates so it can be compared with raw touch
     * points; a 100-pixel view at screen (20, 500) contains (60, 550) but not (60, 650).
     */
    public final boolean isPointInView(View view, int pointX, int pointY) {
        Rect outRect = new Rect();
        int[] location = new int[2];

        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);

        return outRect.contains(pointX, pointY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // On every event, the first child of the promotion's parent becomes the frame to move
        // along, but only if it is a FrameLayout; otherwise an earlier frameView is kept.
        if (targetView.getParent() != null) {
            ViewGroup campaignBackground = (ViewGroup)targetView.getParent();
            if (campaignBackground.getChildAt(0) instanceof FrameLayout) {
                frameView = campaignBackground.getChildAt(0);
            }
        }


        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getRawX();
                startY = motionEvent.getRawY();
                originalX = (int) targetView.getX();
                originalY = (int) targetView.getY();
                if (frameView!=null) {
                    frameOriginalX = (int) frameView.getX();
                    frameOriginalY = (int) frameView.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                try {
                    // Moves of 50 raw pixels or less on both axes are ignored. Past that point the
                    // view moves by the full offset from the start: down at (100, 100) and a move
                    // to (130, 160) put it at originalX + 30, originalY + 60.
                    if (Math.abs(motionEvent.getRawX() - startX) > 50 || Math.abs(motionEvent.getRawY() - startY) > 50) {

                        moved.set(true);
                        targetView.setX((int) (originalX + (motionEvent.getRawX() - startX)));
                        targetView.setY((int) (originalY + (motionEvent.getRawY() - startY)));
                        if (frameView != null) {
                            frameView.setX((int) (frameOriginalX + (motionEvent.getRawX() - startX)));
                            frameView.setY((int) (frameOriginalY + (motionEvent.getRawY() - startY)));
                        }

                        // create cancel view only the for promotion if needed and not already created
                        if (closeView == null && closeMode != null && closeMode.equals("drag")) {
                            closeView = createCloseView();
                            if (closeView != null) {
                                // The circle is 70 dp square; subtracting 35 dp from half the
                                // screen width centers it. It starts at the bottom edge of the
                                // usable screen and then slides up 105 dp over 500 ms.
                                int defaultViewsSize = dpToPx(70);
                                RelativeLayout.LayoutParams closeViewLayoutParams = new RelativeLayout.LayoutParams(defaultViewsSize, defaultViewsSize);
                                closeView.setX((getUsableScreenSize().x / 2f) - dpToPx(35));
                                closeView.setY(getUsableScreenSize().y); // initial position below usable region
                                if (targetView.getParent() != null) {
                                    // The parent must be a RelativeLayout here; otherwise the cast
                                    // throws and the outer catch logs the error.
                                    RelativeLayout campaignBackground = (RelativeLayout) targetView.getParent();
                                    campaignBackground.addView(closeView, closeViewLayoutParams);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        campaignBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR); // prevent reverse layout
                                    }
                                }

                                //animate to close view appearance position
                                closeView.animate().y(closeView.getY() - dpToPx(105)).setDuration(500).start();
                            }
                        }

                        // Moving outside the circle re-arms vibration, so leaving and entering
                        // again gives another pulse.
                        if (closeView != null && isPointInView(closeView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                            if (vibrateReady) {
                                try {
                                    // Vibration needs the VIBRATE permission, and vibrateReady is
                                    // cleared even without it. API 26 and later use a one-shot
                                    // effect and older versions the duration call, both lasting
                                    // 350 ms.
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (v != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                v.vibrate(VibrationEffect.createOneShot(350, VibrationEffect.DEFAULT_AMPLITUDE));
                                            } else {
                                                v.vibrate(350);
                                            }
                                        }
                                    }
                                    vibrateReady = false;
                                } catch (Exception e) {
                                    error("can't handle with vibrate " + e.getMessage());
                                }
                            }
                        } else {
                            vibrateReady = true;
                        }
                    }
                } catch (Exception e) {
                    error("Cant handle Action Move " + e.getMessage());
                }
                break;

            case MotionEvent.ACTION_UP:

                try {
                    // getAndSet also resets the flag for the next gesture; a release without a
                    // drag falls through and returns false.
                    if (moved.getAndSet(false)) {

                        if (closeMode != null && closeMode.equals("drag")) {
                            if (closeView != null) {
                                if (isPointInView(closeView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                                    debug("I'm in the x circle - dismiss campaign");
                                    if (listenerRef != null && listenerRef.get() != null) {
                                        listenerRef.get().onCtaClicked(-1, "abbi://close", promotion.getPromotionId());
                                    }
                                }
                                // The circle is removed and forgotten only while the promotion
                                // still has a parent; otherwise closeView keeps its reference.
                                if (targetView.getParent() != null) {
                                    RelativeLayout campaignBackground = (RelativeLayout) targetView.getParent();
                                    campaignBackground.removeView(closeView);
                                    closeView = null;
                                }
                            }
                        }
                        if (movement != null) {
                            switch (movement) {
                                // For horizontal docking the view keeps the Y where it was dropped
                                // and slides back to its original X over 500 ms; the saved offsets
                                // are that original X and the dropped Y, as percentages.
                                case "horizontal":
                                    targetView.setY(((int) (originalY + (motionEvent.getRawY() - startY))));
                                    targetView.animate().x(originalX).setDuration(500).start();
                                    if (frameView!=null){
                                        frameView.setY(((int) (frameOriginalY + (motionEvent.getRawY() - startY))));
                                        frameView.animate().x(frameOriginalX).setDuration(500).start();
                                    }
                                    ((DraggablePromotion) promotion).setOffsetX(pxToPercent(originalX, "x"));
                                    ((DraggablePromotion) promotion).setOffsetY(pxToPercent(targetView.getY(), "y"));
                                    break;
                                // For vertical docking the view keeps the dropped X and returns to
                                // its original Y, and those two values are saved.
                                case "vertical":
                                    targetView.setX(((int) (originalX + (motionEvent.getRawX() - startX))));
                                    targetView.animate().y(originalY).setDuration(500).start();
                                    if (frameView!=null){
                                        frameView.setX(((int) (frameOriginalX + (motionEvent.getRawX() - startX))));
                                        frameView.animate().y(frameOriginalY).setDuration(500).start();
                                    }
                                    ((DraggablePromotion) promotion).setOffsetX(pxToPercent(targetView.getX(), "x"));
                                    ((DraggablePromotion) promotion).setOffsetY(pxToPercent(originalY, "y"));
                                    break;
                                // For "both" the view returns to where the drag began on both
                                // axes, and no offsets are saved.
                                case "both":
                                    targetView.animate().x(originalX).setDuration(500).start();
                                    targetView.animate().y(originalY).setDuration(500).start();
                                    if (frameView!=null) {
                                        frameView.animate().x(frameOriginalX).setDuration(500).start();
                                        frameView.animate().y(frameOriginalY).setDuration(500).start();
                                    }
                                    break;
                                // For "none" the view stays where it was dropped, and that
                                // position is saved.
                                case "none":
                                    ((DraggablePromotion) promotion).setOffsetX(pxToPercent(targetView.getX(), "x"));
                                    ((DraggablePromotion) promotion).setOffsetY(pxToPercent(targetView.getY(), "y"));
                                    break;
                            }
                        }
                        // Returning true marks a finished drag as handled; every other path
                        // returns false.
                        return true;
                    }
                } catch (Exception e) {
                    error("Can't handle Action Up" + e.getMessage());
                }
                break;
        }

        return false;
    }
}
