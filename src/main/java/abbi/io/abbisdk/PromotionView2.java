/*
 * Builds a full-size overlay for a draggable promotion. The canvas style sets a tinted or
 * transparent backdrop, a PromotionContainer holds the content, and an optional shadow frame is
 * added first so that it lies under the content. The content is then moved by percentage offsets
 * according to the docking mode. Without a parsed style, only the backdrop is set.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class PromotionView2 extends WalkMeOverlayView {


  public PromotionView2(Context context, RelativeLayout.LayoutParams layoutParams, WMPromotionObject campaign, CtaComponent.PromotionCallback callback) {
    super(context, layoutParams);
    DraggablePromotion c = (DraggablePromotion) campaign;
    ConfigItem style = null;

    JSONObject styleJson = c.getPromotionCanvas();
    if (styleJson != null) {
      style = StyleParser.parseStyle(styleJson);
    }

    if (style != null && style.isEnabled()) {
      int backColor = SdkTheme.colorOverlay;
      try {
        if (style.getSecondaryText() != null) {
          // The secondary text gives the color and the primary text its alpha factor; a missing or
          // unparsable value keeps the theme's overlay color.
          backColor = ViewUtils2.scaleColorAlpha(Color.parseColor(style.getSecondaryText()), Float.parseFloat(style.getPrimaryText()));
        }
      } catch (Exception ignore) {
      }
      setBackgroundColor(backColor);
    } else {
      setBackgroundColor(Color.TRANSPARENT);
    }

    if (style != null) {
      contentView = new PromotionContainer(context, c, style, getLayoutParams(), callback);
      try {
        if (style.getShadow() != null) {
          frameView = new FrameLayout(context);
          PromoViewFactory.applyShadow(frameView, layoutParams, style);
          addView(frameView);
        }
      } catch (Exception ex) {
        Logger2.error("failed to add shadow " + ex.getMessage());
      }
      addView(contentView);

      show(c.getAnimation());
      try {
        if (c.getOffsetX() != null && c.getOffsetY() != null) {
          try {
            // The offsets are percentages of the screen, converted here to pixels.
            int offx = SdkViewHelper.percentToPixels(c.getOffsetX().floatValue(), "x");
            int offy = SdkViewHelper.percentToPixels(c.getOffsetY().floatValue(), "y");

            int w = SdkViewHelper.parseDimension("width", style.getColorHex(), getLayoutParams().width);

            RelativeLayout.LayoutParams adp = new RelativeLayout.LayoutParams(contentView.getLayoutParams());
            // Horizontal docking fixes only the y offset and pins the content to the right edge
            // for a positive x offset, otherwise to the left. Vertical docking fixes x and pins to
            // the bottom for a positive y offset. Any other docking uses both offsets as margins.
            if (c.getDocking() != null && c.getDocking().equals("horizontal")) {
              adp.topMargin = offy;

              if (offx > 0) {
                adp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
              } else {
                adp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
              }
            } else if (c.getDocking() != null && c.getDocking().equals("vertical")) {
              adp.leftMargin = offx;
              // The right margin is whatever width is left over: a usable width of 1080, an offset
              // of 100 and content of 600 give 380.
              adp.rightMargin = ViewUtils2.getUsableScreenSize().x - offx - w;

              if (offy > 0) {
                adp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              }
            } else {
              adp.leftMargin = offx;
              adp.topMargin = offy;
              adp.rightMargin = ViewUtils2.getUsableScreenSize().x - offx - w;
            }
            contentView.setLayoutParams(adp);
          } catch (Exception e) {
            Logger2.error("failed to set view params " + e.getMessage());
          }
        }
      } catch (Exception e) {
        Logger2.error(e.getMessage());
      }
    }
  }
}
