/*
 * An image view that acts as a call-to-action component. It carries a CTA text, a numeric CTA id
 * and a promotion id. It reports clicks to a PromotionCallback and rounds any bitmap it is given
 * according to a style ConfigItem. Clicks reach the callback through a plain click listener
 * installed by setCtaListener, and also through accessibility click events once
 * setAppAccessibilityEnabled(true) has been called.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class CtaImageView extends AppCompatImageView implements CtaComponent {

    public ConfigItem style;
    public CtaComponent.PromotionCallback ctaListener;
    public String cta;
    public long ctaId;
    public String promotionId = "";
    public boolean appAccessibilityEnabled;

    public CtaImageView(Context context, ConfigItem promotionStyle) {
        super(context);
        style = promotionStyle;
    }

    @Override // abbi.io.abbisdk.CtaComponent
    public String getCta() {
        return cta;
    }

    @Override // abbi.io.abbisdk.CtaComponent
    public long getCtaId() {
        return ctaId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(accessibilityEvent);
        // The accessibility path reports a click only when all four checks pass: app accessibility
        // is enabled, a listener is set, the event is TYPE_VIEW_CLICKED, and the device runs above
        // API level N. On older devices only the click listener reports clicks.
        if (appAccessibilityEnabled && ctaListener != null && accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            ctaListener.onCtaClicked(this);
        }
    }

    public void setAppAccessibilityEnabled(boolean enabled) {
        appAccessibilityEnabled = enabled;
    }

    public void setCta(String ctaText) {
        cta = ctaText;
    }

    public void setCtaId(long id) {
        ctaId = id;
    }

    public void setCtaListener(CtaComponent.PromotionCallback promotionCallback) {
        ctaListener = promotionCallback;
        // The click listener rereads ctaListener at click time. Passing null still installs it,
        // but it then does nothing.
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ctaListener != null) {
                    ctaListener.onCtaClicked(CtaImageView.this);
                }
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Bitmap roundedBitmap = bitmap;
        if (!(style == null || roundedBitmap == null)) {
            // Rounding is skipped only when the style has no corner radii and both paddings are
            // zero or less. For example, null radii with padding 0 and paddingBottom 4 still goes
            // through applyRoundedCorners.
            if (!(style.getCornersRadii() == null && style.getPaddingBottom() <= 0 && style.getPadding() <= 0)) {
                roundedBitmap = PromoViewFactory.applyRoundedCorners(roundedBitmap, style);
            }
        }
        super.setImageBitmap(roundedBitmap);
    }

    public void setPromotionId(String id) {
        promotionId = id;
    }
}
