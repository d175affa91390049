/*
 * Sets up the card from the step: the canvas style, if there is one, decides the backdrop colour,
 * and the card is animated in at construction only when showNow is true. Every
 * CtaComponent.PromotionCallback method is passed through unchanged to the callback given at
 * construction and dropped when that callback is null. This is how content added by subclasses
 * reports CTA clicks and slide changes through the card.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * Card overlay of a ShoutOut, survey or unanchored walk-thru step: the backdrop from the step's
 * canvas style, and the campaign callback that its content reports to. Subclasses add the content.
 */
public class PromotionCard extends WalkMeOverlayView implements CtaComponent.PromotionCallback {
    public PromotionStep promotion;
    public CtaComponent.PromotionCallback callback;
    public ConfigItem config;

    public PromotionCard(Context context, RelativeLayout.LayoutParams layoutParams, WMPromotionObject promotion,
                         CtaComponent.PromotionCallback callback, boolean showNow) {
        super(context, layoutParams);
        // Other campaign types throw ClassCastException here.
        this.promotion = (PromotionStep) promotion;
        this.callback = callback;
        JSONObject canvas = this.promotion.getPromotionCanvas();
        if (canvas != null) {
            config = StyleParser.parseStyle(canvas);
        }
        // The colour stays 0, fully transparent, when there is no canvas or the style is not
        // enabled; an enabled style starts from the theme overlay colour.
        int color = 0;
        if (config != null && config.isEnabled()) {
            color = SdkTheme.colorOverlay;
            try {
                if (config.getSecondaryText() != null) {
                    // The secondary text is read as a colour and the primary text as the float
                    // passed to scaleColorAlpha. If either fails to parse, including a null
                    // primary text, the theme overlay colour set above is kept.
                    color = ViewUtils2.scaleColorAlpha(Color.parseColor(config.getSecondaryText()), Float.parseFloat(config.getPrimaryText()));
                }
            } catch (Exception ignore) {
            }
        }
        setBackgroundColor(color);
        if (showNow) {
            show(this.promotion.getAnimation());
        }
    }

    /**
     * Loads the campaign's translation contexts so its texts can be translated.
     */
    public void applyContext(JSONObject context) {
        if (context != null) {
            TranslationManager.getInstance().loadContexts(context);
        }
    }

    @Override
    public void onCtaClicked(CtaComponent ctaComponent) {
        if (callback != null) {
            callback.onCtaClicked(ctaComponent);
        }
    }

    @Override
    public void onCtaClicked(long ctaId, String cta, String promotionId) {
        if (callback != null) {
            callback.onCtaClicked(ctaId, cta, promotionId);
        }
    }

    @Override
    public void onSlideTransfer(int sourceId, Integer newSlideIndex, int duration) {
        if (callback != null) {
            callback.onSlideTransfer(sourceId, newSlideIndex, duration);
        }
    }

    @Override
    public void onSlideClicked(int sourceId, Integer newSlideIndex, int duration) {
        if (callback != null) {
            callback.onSlideClicked(sourceId, newSlideIndex, duration);
        }
    }
}
