/*
 * Draws another view, wrappedView, inside this overlay by transforming the canvas with matrix and
 * drawing wrappedView as a child. On attach it tags wrappedView with this overlay, registers a
 * pre-draw listener on its view tree and calls resetGroup.restart with 4. On detach it undoes the
 * same steps. setVisibility mirrors this overlay's visibility onto wrappedView only while the tag
 * still points here. reserveEndViewTransition stores a parent and child pair, and the next
 * pre-draw pass ends that transition once.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class GhostOverlayView extends ViewGroup implements setGapSize {
    /**
     * Set by the caller and applied to the canvas in onDraw before wrappedView is drawn.
     */
    public Matrix matrix;
    public int holdCount;
    public final View wrappedView;
    ViewGroup transitionParent;
    View transitionChild;
    /**
     * Each pre-draw of wrappedView's tree schedules an animation-frame invalidate of this overlay.
     * A reserved transition is ended once, its parent is invalidated, and the pair is cleared so
     * it does not run again.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            onPostResume.postInvalidateOnAnimation(GhostOverlayView.this);
            if (!(GhostOverlayView.this.transitionParent == null || GhostOverlayView.this.transitionChild == null)) {
                GhostOverlayView.this.transitionParent.endViewTransition(GhostOverlayView.this.transitionChild);
                onPostResume.postInvalidateOnAnimation(GhostOverlayView.this.transitionParent);
                GhostOverlayView.this.transitionParent = null;
                GhostOverlayView.this.transitionChild = null;
            }
            // Returning true lets the current draw pass go ahead.
            return true;
        }
    };

    public GhostOverlayView(View view) {
        super(view.getContext());
        this.wrappedView = view;
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw.
        setWillNotDraw(false);
        setLayerType(2, null);
    }

    @Override
    public final void setVisibility(int i) {
        super.setVisibility(i);
        // Only the overlay currently registered in wrappedView's tag forwards the change:
        // visibility 0 passes 4, and any other value passes 0.
        if (((GhostOverlayView) this.wrappedView.getTag(getEmbeddedMenuWidthLimit.restart.ghost_view)) == this) {
            resetGroup.restart(this.wrappedView, i == 0 ? 4 : 0);
        }
    }

    @Override
    public final void reserveEndViewTransition(ViewGroup viewGroup, View view) {
        this.transitionParent = viewGroup;
        // The pair stays stored until the next pre-draw callback ends the transition.
        this.transitionChild = view;
    }

    /**
     * No layout is done here; wrappedView is only drawn by this overlay, never positioned by it.
     */
    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag is set before anything else so setVisibility can recognise this overlay as the
        // active one.
        this.wrappedView.setTag(getEmbeddedMenuWidthLimit.restart.ghost_view, this);
        this.wrappedView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        resetGroup.restart(this.wrappedView, 4);
        if (this.wrappedView.getParent() != null) {
            ((View) this.wrappedView.getParent()).invalidate();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Detach reverses attach, and super is called last, after the listener and tag are
        // removed.
        this.wrappedView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        resetGroup.restart(this.wrappedView, 0);
        this.wrappedView.setTag(getEmbeddedMenuWidthLimit.restart.ghost_view, null);
        if (this.wrappedView.getParent() != null) {
            ((View) this.wrappedView.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // clearPrivateUserAttributes is called with true before drawing and with false after,
        // bracketing the transformed draw.
        setChangingConfigurations.clearPrivateUserAttributes(canvas, true);
        canvas.setMatrix(this.matrix);
        // Show the wrapped view only while it is drawn here.
        resetGroup.restart(this.wrappedView, 0);
        this.wrappedView.invalidate();
        resetGroup.restart(this.wrappedView, 4);
        drawChild(canvas, this.wrappedView, getDrawingTime());
        setChangingConfigurations.clearPrivateUserAttributes(canvas, false);
    }

    /**
     * Gives view2 the width and height of view while keeping view2's left and top; for view2 at
     * (10, 20) and view sized 100×50, the bounds passed are 10, 20, 110, 70.
     */
    public static void matchSize(View view, View view2) {
        int left = view2.getLeft();
        int top = view2.getTop();
        resetGroup.getApp(view2, left, top, view2.getLeft() + view.getWidth(), top + view.getHeight());
    }
}
