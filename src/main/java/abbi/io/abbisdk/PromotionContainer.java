/*
 * Renders one promotion step as a RelativeLayout. The constructor applies the style's background
 * and corner radius and decides whether the view is clickable. For launcher promotions it prepares
 * a drag listener. It then adds the widgets of the canvas that each visible component points to.
 * Each widget is built by PromoViewFactory; on docked launchers the widget is also given the drag
 * listener. dispatchDraw clips all children to a rounded rectangle that uses the radius taken from
 * the style.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionClass;
import abbi.io.abbisdk.model.PromotionElement;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import com.cat.corelink.R;

@SuppressLint("ViewConstructor")
public class PromotionContainer extends RelativeLayout {
    public WMPromotionObject promotion;

    public PromotionDragListener launcherTouchListener;

    public int cornerRadius;
    public boolean isLauncher;
    public boolean hasLauncherTouch;

    /**
     * The callback is held weakly, so this view does not keep it alive; once it has been
     * collected, new widgets receive null instead.
     */
    public WeakReference<CtaComponent.PromotionCallback> listenerRef;

    public PromotionContainer(Context ctx,
                              PromotionStep promotionStep,
                              ConfigItem style,
                              ViewGroup.LayoutParams layoutParams,
                              CtaComponent.PromotionCallback listener) {
        super(ctx);

        // This must come before applyStyle and addComponent, because both cast getLayoutParams()
        // to RelativeLayout.LayoutParams. With any other type they throw ClassCastException, which
        // is caught and logged.
        setLayoutParams(layoutParams);

        // set promotion object
        promotion = promotionStep;
        listenerRef = new WeakReference<>(listener);

        applyStyle(style);

        setId(R.id.walk_me_promotion_builder_layout_id);
        boolean isFloating = (promotionStep != null) && promotionStep.isFloating();
        // A null step is never clickable. Otherwise the view is clickable unless the step is a
        // dialog, and floating steps are clickable even when they are dialogs.
        setClickable(((promotionStep != null) && !promotionStep.isDialog()) || isFloating);

        // launcher promotions get a touch listener
        try {
            if (promotion != null) {
                isLauncher = (promotion.getCls() == PromotionClass.LAUNCHER);

                if (isLauncher) {
                    // widgets of docked launchers pass their touches to this listener
                    launcherTouchListener = new PromotionDragListener(ctx, promotion, this, listener, style);

                    // Touch forwarding is enabled only when the promotion has a docking value. If
                    // the promotion is not a DraggablePromotion, the cast throws; the catch below
                    // logs it and leaves hasLauncherTouch false.
                    hasLauncherTouch = ((DraggablePromotion) promotion).getDocking() != null;
                }
            }
        } catch (Exception e) {
            Logger2.error("Cant handle with launcher " + e.getMessage());
        }

        if (promotionStep != null) {
            List<PromotionElement> components = promotionStep.getComponents();
            if (components != null) {
                // Only visible components contribute. A component whose canvas id has no entry, or
                // whose canvas has no widget list, is skipped.
                for (PromotionElement comp : components) {
                    if (comp.isVisible()) {
                        int canvasId = comp.getCanvasId();
                        ScreenConfig screenConfig = promotionStep.getCanvas().get(canvasId);
                        if (screenConfig != null && screenConfig.getWidgets() != null)
                            addComponents(screenConfig.getWidgets());
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a promotion. The element is tagged with the promotion id before the
     * factory builds its view. Each widget is wrapped in its own try, so one failing widget is
     * logged and the others are still added.
     */
    public final void addComponent(abbi.io.abbisdk.PromotionElement element) {
        try {
            if (promotion == null)
                return;

            element.setTag(promotion.getPromotionId());
            View widgetView = PromoViewFactory.createPromoView(
                    getContext(),
                    promotion,
                    element,
                    (RelativeLayout.LayoutParams) getLayoutParams(),
                    listenerRef != null ? listenerRef.get() : null);
            if (widgetView != null) {
                if (isLauncher && hasLauncherTouch && launcherTouchListener != null) {
                    widgetView.setOnTouchListener(launcherTouchListener);
                }
                addView(widgetView);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public final void applyStyle(ConfigItem style) {
        try {
            PromoViewFactory.applyBackground(this, (RelativeLayout.LayoutParams) getLayoutParams(), style);
            // The corner radius is taken from the style's bottom padding value. If the style is
            // null, the exception is logged and the radius stays 0.
            cornerRadius = style.getPaddingBottom();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public final void addComponents(List<abbi.io.abbisdk.PromotionElement> widgetsList) {
        if (widgetsList == null)
            return;

        for (abbi.io.abbisdk.PromotionElement widget : widgetsList) {
            addComponent(widget);
        }
    }

    /**
     * Builds a new rounded-rectangle path over the current clip bounds on every draw and clips to
     * it before the children draw. With cornerRadius 0, this is a plain rectangle and clips
     * nothing extra.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Path p = new Path();
        RectF rect = new RectF(canvas.getClipBounds());
        p.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(p);
        super.dispatchDraw(canvas);
    }
}
