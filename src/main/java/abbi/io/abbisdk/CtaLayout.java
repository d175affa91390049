/*
 * A RelativeLayout that acts as a call-to-action button. It holds a CTA string, a CTA id and a
 * promotion id, and passes itself to a PromotionCallback when it is activated. A click listener
 * installed by the constructor handles ordinary clicks. Accessibility click events can also
 * trigger the callback, but only when app accessibility is enabled and the API level is above N.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

public class CtaLayout extends RelativeLayout implements CtaComponent, Enableable {

    public String cta;
    public long ctaId;
    public CtaComponent.PromotionCallback ctaListener;
    public boolean appAccessibilityEnabled;
    public String promotionId = "";

    public CtaLayout(Context context) {
        super(context);
        initClickListener();
    }

    public final void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ctaListener != null) {
                    ctaListener.onCtaClicked(CtaLayout.this);
                }
            }
        });
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.dispatchPopulateAccessibilityEvent(event);
        // Super runs first so the event is still populated. True is returned only when the
        // callback fired, and false in every other case.
        if (appAccessibilityEnabled && ctaListener != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            ctaListener.onCtaClicked(this);
            return true;
        }
        return false;
    }

    @Override
    public String getCta() {
        return cta;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setAppAccessibilityEnabled(boolean appAccessibilityEnabled) {
        this.appAccessibilityEnabled = appAccessibilityEnabled;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    public void setCtaListener(CtaComponent.PromotionCallback ctaListener) {
        this.ctaListener = ctaListener;
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        setEnabled(isEnabled);
        // A disabled layout is both non-clickable and drawn at 40% opacity, so callers should
        // toggle it through this method rather than setEnabled alone.
        setAlpha(isEnabled?1f:0.4f);
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
