/*
 * Full-size overlay for a promotion step. Its background colour and an embedded WebPromotionLayout
 * both come from the style parsed from the step's canvas JSON.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class PromotionBackgroundView extends WalkMeOverlayView {

    public PromotionBackgroundView(Context context, RelativeLayout.LayoutParams params, WMPromotionObject promotion, CtaComponent.PromotionCallback callback) {
        super(context, params);

        ConfigItem promotionStyle = null;
        // The promotion must be a PromotionStep or this cast throws. A null promotion leaves the
        // style null.
        PromotionStep p = (PromotionStep) promotion;
        if (p != null) {
            JSONObject jsonObject = p.getPromotionCanvas();
            if (jsonObject != null) {
                promotionStyle = StyleParser.parseStyle(jsonObject);
            }
        }

        // The colour stays 0, fully transparent, unless the style is enabled. Then the secondary
        // text is read as the colour and the primary text as an alpha scale. If either is missing
        // or fails to parse, the theme's overlay colour is used instead.
        int color = 0;
        if (promotionStyle != null && promotionStyle.isEnabled()) {
            if (promotionStyle.getSecondaryText() != null) {
                try {
                    color = ViewUtils2.scaleColorAlpha(Color.parseColor(promotionStyle.getSecondaryText()), Float.parseFloat(promotionStyle.getPrimaryText()));
                } catch (Exception ignore) {
                    color = SdkTheme.colorOverlay;
                }
            } else {
                color = SdkTheme.colorOverlay;
            }
        }
        setBackgroundColor(color);

        // adds the promotional view if any
        if (promotionStyle != null) {
            WebPromotionLayout webPromotionLayout = new WebPromotionLayout(context, p, promotionStyle, null, callback);
            addView(webPromotionLayout);
        }
    }
}
