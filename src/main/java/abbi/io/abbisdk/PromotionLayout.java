/*
 * Builds the overlay for the current step of a step promotion. It parses the step canvas into a
 * call-to-action style and adds a PromotionContainer for each promotion component when the step is
 * not a tooltip. It takes the overlay color from any mask component, then paints that color and
 * shows the view with an animation. When the step or its canvas is null, the constructor returns
 * before adding content or calling show.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionElement;
import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.List;

import org.json.JSONObject;

public class PromotionLayout extends WalkMeOverlayView {
    public boolean hasMask;

    public PromotionLayout(Context context, WMPromotionObject promotionObject,
                           RelativeLayout.LayoutParams layoutParams) {
        super(context, layoutParams);

        // Assumes a StepPromotionObject; any other type throws ClassCastException from this
        // constructor.
        StepPromotionObject promotion = (StepPromotionObject)promotionObject;
        PromotionStep promotionStep = promotion.getCurrentStep();

        if(promotionStep == null) return;

        JSONObject promotionCanvas = promotionStep.getPromotionCanvas();

        if(promotionCanvas == null) return;

        ConfigItem ctaStyle = StyleParser.parseStyle(promotionCanvas);

        if(!TextUtils.isEmpty(ctaStyle.getDescription())) {
            // Placement rule: a description equal to "top" in any case gives "top", and any other
            // non-empty description gives "bottom". With no description, an existing ctaUrl is
            // kept and an empty one becomes "bottom".
            ctaStyle.setCtaUrl(ctaStyle.getDescription().equalsIgnoreCase("top") ? "top" : "bottom");
        } else if(TextUtils.isEmpty(ctaStyle.getCtaUrl())) {
            ctaStyle.setCtaUrl("bottom");
        }

        int overlayColor = SdkTheme.colorOverlay;

        List<PromotionElement> promotionElements = promotionStep.getComponents();
        if (promotionElements != null) {
            for (PromotionElement element : promotionElements) {
                int canvasId = element.getCanvasId();
                ScreenConfig config = promotionStep.getCanvas().get(canvasId);

                ConfigItem style = null;
                // Components without a matching canvas config, or whose config has no style, leave
                // style null, which makes a mask fall back to the theme color.
                if(config != null && config.getStyle() != null){
                    style = StyleParser.parseStyle(config.getStyle());
                }

                switch (element.getType()) {
                    case COMPONENT_TYPE_PROMOTION:

                        if (!promotionStep.isTooltip()) {
                            PromotionContainer promotionContainer = new PromotionContainer(context, promotionStep, ctaStyle, layoutParams, null);
                            contentView = promotionContainer;
                            this.addView (promotionContainer);
                        }

                        break;
                    case COMPONENT_TYPE_MASK:
                        hasMask = true;
                        try {
                            // Secondary text is the color string and primary text the alpha
                            // factor. A bad color or a null or non-numeric factor throws, landing
                            // in the catch and the theme color. When several masks exist, the last
                            // one decides.
                            overlayColor = style == null || style.getSecondaryText()== null ?
                                    SdkTheme.colorOverlay : ViewUtils2.scaleColorAlpha(
                                    Color.parseColor(style.getSecondaryText()),
                                    Float.parseFloat(style.getPrimaryText()));
                        } catch (Exception e) {
                            overlayColor = SdkTheme.colorOverlay;
                        }
                        break;

                }
            }
        }


        if (hasMask) {
            this.setBackgroundColor(overlayColor);
        }

        // An animation config already present on the view wins; otherwise the step's animation is
        // preferred over the promotion's.
        if(this.animationConfig == null) {
            this.animationConfig = promotionStep.getAnimation() != null ?
                    promotionStep.getAnimation() : promotion.getAnimation();
        }

        this.show(this.animationConfig);
    }


    public boolean hasMask() {
        return hasMask;
    }

}
