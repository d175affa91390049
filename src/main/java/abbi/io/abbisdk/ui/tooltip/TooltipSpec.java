/*
 * Builds and positions a walkthrough tooltip over an activity. Callers fill a TooltipParams
 * through its chained setters, pass it to create and call show on the resulting TooltipWindow.
 * show adds a TooltipLayout to the content view, and each size change of that layout runs place,
 * which puts the bubble beside targetRect and aims the arrow at the target centre. The params
 * object stays shared and mutable after creation, and the listener hears when the tooltip is
 * shown, tapped and closed.
 */
package abbi.io.abbisdk.ui.tooltip;

import abbi.io.abbisdk.ConfigItem;
import abbi.io.abbisdk.TooltipAnimations;
import abbi.io.abbisdk.TransitionConfig;
import abbi.io.abbisdk.ViewUtils2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The tooltip window of a walkthrough step: a bubble with an arrow, placed next to a target rect
 * in the activity's content view. TooltipParams collects the options, create builds the window.
 */
public class TooltipSpec {

    /**
     * Names the way the arrow points; place puts the bubble on the opposite side of the target, so
     * TOP places it below.
     */
    public enum ArrowDirection {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * show calls onTooltipShown, a lift on the bubble with hideOnTap set calls onTooltipDismissed,
     * and dismiss calls onTooltipClosed.
     */
    public interface TooltipListener {
        void onTooltipDismissed();

        void onTooltipOffsetChanged(int left, int top);

        void onTooltipShown();

        void onTooltipClosed();
    }

    public interface TooltipView {
        ArrowDirection getArrowDirection();
    }

    /**
     * Only wraps the params; nothing appears on screen until show is called.
     */
    public static TooltipWindow create(Activity activity, TooltipParams params) {
        return new TooltipWindow(activity, params);
    }

    /**
     * Setters return this and build returns the same instance, so the window and its layout see
     * any later edits to this object.
     */
    public static class TooltipParams {
        public final int id;
        public View customView;
        public View anchor;
        /**
         * setAnchor may set this to null; place then treats it as TOP, while getArrowDirection
         * returns null.
         */
        public ArrowDirection direction = ArrowDirection.TOP;
        public Integer priority;
        public Rect targetRect;
        public boolean modal;
        public boolean hideOnTap = true;
        public boolean hasNavigationMenu;
        public String text;
        public Typeface typeface;
        public int spacing;
        public double textSize;
        public String hint;
        public Integer textWidth;
        public long animationDuration;
        public boolean showArrow = true;
        public int containerWidth;
        public TooltipListener listener;
        public ConfigItem.Gradient gradient;
        public ConfigItem.Shadow shadow;
        /**
         * show uses fullWidth and fullHeight as the layout size when they are positive and wraps
         * content otherwise.
         */
        public int fullWidth;
        public int fullHeight;
        public float cornerRadius = ViewUtils2.dpToPx(6);
        public int color = Color.WHITE;
        public int width;
        public int height;

        public TooltipParams(int id) {
            this.id = id;
        }

        public TooltipParams setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public TooltipParams setAnchor(View anchor, ArrowDirection direction, Integer priority) {
            this.anchor = anchor;
            this.direction = direction;
            this.priority = priority;
            return this;
        }

        public TooltipParams setTargetRect(Rect targetRect) {
            this.targetRect = targetRect;
            return this;
        }

        public TooltipParams setModal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public TooltipParams setHideOnTap(boolean hideOnTap) {
            this.hideOnTap = hideOnTap;
            return this;
        }

        public TooltipParams setHasNavigationMenu(boolean hasNavigationMenu) {
            this.hasNavigationMenu = hasNavigationMenu;
            return this;
        }

        public TooltipParams setText(String text) {
            this.text = text;
            return this;
        }

        public TooltipParams setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public TooltipParams setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public TooltipParams setTextSize(double textSize) {
            this.textSize = textSize;
            return this;
        }

        public TooltipParams setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public TooltipParams setTextWidth(Integer textWidth) {
            this.textWidth = textWidth;
            return this;
        }

        public TooltipParams setAnimationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public TooltipParams setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public TooltipParams setContainerWidth(int containerWidth) {
            this.containerWidth = containerWidth;
            return this;
        }

        public TooltipParams setListener(TooltipListener listener) {
            this.listener = listener;
            return this;
        }

        public TooltipParams setGradient(ConfigItem.Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public TooltipParams setShadow(ConfigItem.Shadow shadow) {
            this.shadow = shadow;
            return this;
        }

        public TooltipParams setFullWidth(int fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public TooltipParams setFullHeight(int fullHeight) {
            this.fullHeight = fullHeight;
            return this;
        }

        public TooltipParams build() {
            return this;
        }
    }

    /**
     * The bubble view. Its background draws the arrow toward the target centre.
     */
    public static class TooltipLayout extends FrameLayout implements TooltipView {
        public final TooltipParams params;
        public final TooltipGradientDrawable background;
        /**
         * The same arrowSize sets the padding below and the arrow size that place draws.
         */
        public final int arrowSize = ViewUtils2.dpToPx(10);

        public TooltipLayout(Context context, TooltipParams params) {
            super(context);
            this.params = params;
            background = new TooltipGradientDrawable(params);
            setBackground(background);
            // Padding is arrowSize plus the larger of spacing and 8 dp, in pixels; at density 2
            // this is 20 + 16 = 36 px for spacing 10, and 20 + 30 = 50 px for spacing 30.
            int pad = arrowSize + Math.max(params.spacing, ViewUtils2.dpToPx(8));
            setPadding(pad, pad, pad, pad);
            if (params.customView != null) {
                // A view can have only one parent and addView throws otherwise, so a custom view
                // still attached elsewhere is removed from there first.
                if (params.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) params.customView.getParent()).removeView(params.customView);
                }
                addView(params.customView);
            } else {
                TextView textView = new TextView(context);
                textView.setText(params.text);
                textView.setHint(params.hint);
                textView.setTextColor(Color.BLACK);
                if (params.typeface != null) {
                    textView.setTypeface(params.typeface);
                }
                // A size of 0 or less keeps the TextView's default; a positive size is read as sp.
                if (params.textSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) params.textSize);
                }
                if (params.textWidth != null && params.textWidth > 0) {
                    textView.setMaxWidth(params.textWidth);
                }
                addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }

        @Override
        public ArrowDirection getArrowDirection() {
            return params.showArrow ? params.direction : null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed so it does not reach views behind the bubble; only a finger
            // lift with hideOnTap and a listener reports a dismissal, and the view stays until
            // dismiss is called.
            if (event.getAction() == MotionEvent.ACTION_UP && params.hideOnTap && params.listener != null) {
                params.listener.onTooltipDismissed();
            }
            return true;
        }
    }

    /**
     * Holds at most one TooltipLayout at a time; offsetX and offsetY are added to the position
     * after it is clamped.
     */
    public static class TooltipWindow {
        public final Activity activity;
        public final TooltipParams params;
        public TooltipLayout view;
        public int offsetX;
        public int offsetY;

        public TooltipWindow(Activity activity, TooltipParams params) {
            this.activity = activity;
            this.params = params;
        }

        public void show(View overlay, TransitionConfig transition) {
            // view is cleared only by release, so a second show, or a show after dismiss without
            // release, does nothing.
            if (view != null) {
                return;
            }
            // If there is no content view, the window stays unshown and view stays null.
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            view = new TooltipLayout(activity, params);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    params.fullWidth > 0 ? params.fullWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    params.fullHeight > 0 ? params.fullHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(view, lp);
            // Placement needs the measured size, which exists only after layout; comparing old and
            // new sizes re-places on the first layout (0x0 to real size) and on resizes, but not
            // when layout only moves the view.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r - l != or - ol || b - t != ob - ot) {
                        place();
                    }
                }
            });
            // A transition whose animator comes back null shows the view with no animation; no
            // transition means a fade-in.
            if (transition != null) {
                ObjectAnimator animator = TooltipAnimations.createAnimator(view, transition, true);
                if (animator != null) {
                    animator.start();
                }
            } else {
                TooltipAnimations.fadeIn(view).start();
            }
            // This fires right after the view is added and before its first layout, so the bubble
            // has not been placed yet.
            if (params.listener != null) {
                params.listener.onTooltipShown();
            }
        }

        /**
         * Puts the bubble on the side of the target that the arrow direction names (TOP: the
         * bubble sits below the target with its arrow pointing up), kept inside the content view.
         */
        public final void place() {
            // Returns early before show, after release, with no target rect, or after dismiss,
            // when the view has no parent.
            if (view == null || params.targetRect == null || !(view.getParent() instanceof View)) {
                return;
            }
            View parent = (View) view.getParent();
            int[] parentLocation = new int[2];
            parent.getLocationInWindow(parentLocation);
            // targetRect is in window coordinates, and subtracting the parent's window position
            // makes it relative to the content view; the copy leaves params.targetRect unchanged.
            Rect target = new Rect(params.targetRect);
            target.offset(-parentLocation[0], -parentLocation[1]);
            int w = view.getWidth();
            int h = view.getHeight();
            int x;
            int y;
            // Example for TOP: a target of (100,200)-(300,260) and a 120x80 bubble give x = 200 -
            // 60 = 140 and y = 260.
            ArrowDirection direction = params.direction != null ? params.direction : ArrowDirection.TOP;
            switch (direction) {
                case BOTTOM:
                    x = target.centerX() - w / 2;
                    y = target.top - h;
                    break;
                case LEFT:
                    x = target.right;
                    y = target.centerY() - h / 2;
                    break;
                case RIGHT:
                    x = target.left - w;
                    y = target.centerY() - h / 2;
                    break;
                case TOP:
                default:
                    x = target.centerX() - w / 2;
                    y = target.bottom;
                    break;
            }
            // With a parent width of 360 and w of 120, x is held to 0..240; a bubble wider than
            // the parent ends up at x 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - w));
            y = Math.max(0, Math.min(y, parent.getHeight() - h));
            // The offsets are added after clamping, so they can push the bubble past the parent's
            // edges.
            view.setX(x + offsetX);
            view.setY(y + offsetY);
            if (params.showArrow) {
                // The arrow point is the target centre in the bubble's own coordinates, taken from
                // the clamped x and y without the offsets; with x 140, y 260 and centre (200,230)
                // it is (60,-30).
                view.background.setArrow(direction, view.arrowSize,
                        new Point(target.centerX() - x, target.centerY() - y));
            }
            view.invalidate();
        }

        /**
         * Stores the extra shift and re-places the bubble at once.
         */
        public void setOffset(int left, int top) {
            offsetX = left;
            offsetY = top;
            place();
        }

        /**
         * Writes into the shared params, so later re-places after size changes keep using the new
         * rect.
         */
        public void setTargetRect(Rect rect) {
            params.targetRect = rect;
            place();
        }

        public void setVisibility(int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        /**
         * Only a view that is still attached reports onTooltipClosed, so a second dismiss is
         * silent.
         */
        public void dismiss() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (params.listener != null) {
                    params.listener.onTooltipClosed();
                }
            }
        }

        /**
         * Does not detach the view, so dismiss must come first to take it off screen. The listener
         * and custom view are cleared in the shared params, so a later show builds the default
         * text bubble with no listener.
         */
        public void release() {
            view = null;
            params.listener = null;
            params.customView = null;
        }
    }
}
