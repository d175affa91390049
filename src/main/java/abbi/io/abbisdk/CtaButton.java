/*
 * Button that stands for one call-to-action in a promotion. It holds the CTA's text, id and
 * promotion id, passes clicks to a registered PromotionCallback, and can draw an icon beside its
 * label. The icon appears only once both an IconStyle and a bitmap are set. Only setIcon redraws
 * the icon, so setStyle must be called before setIcon. Disabling the button also dims it.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class CtaButton extends AppCompatButton implements CtaComponent, Enableable {

  public IconStyle style;
  public String ctaText;
  public CtaComponent.PromotionCallback ctaListener;
  public Bitmap icon;
  /**
   * Starts as an empty string, so getPromotionId returns null only if setPromotionId was given
   * null.
   */
  public String promotionId = "";
  public long ctaId;

  public CtaButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public final void initView() {
    setGravity(Gravity.CENTER);
    setPadding(0, 0, 0, 0);

    // Clicks do nothing until setCtaListener supplies a callback. The button itself is passed so
    // the callback can read its CTA text and ids.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listenerOf(CtaButton.this) != null) {
          listenerOf(CtaButton.this).onCtaClicked(CtaButton.this);
        }
      }
    });
  }

  public static CtaComponent.PromotionCallback listenerOf(CtaButton instance)
  {
    return instance.ctaListener;
  }

  public String getPromotionId() {
    return promotionId;
  }
  public void setCtaListener(CtaComponent.PromotionCallback ctaListener) {
    this.ctaListener = ctaListener;
  }

  @Override
  public void setIsEnabled(boolean isEnabled) {
    setEnabled(isEnabled);
    // A disabled button stays visible at 40% opacity instead of disappearing.
    setAlpha(isEnabled ? 1f : 0.4f);
  }

  public void setCta(String ctaText) {
    this.ctaText = ctaText;
  }

  @Override
  public String getCta() {
    return ctaText;
  }

  public void setCtaId(long id) {
    ctaId = id;
  }

  @Override
  public long getCtaId() {
    return ctaId;
  }

  public void setPromotionId(String promotionId) {
    this.promotionId = promotionId;
  }

  public void setStyle(IconStyle style) {
    this.style = style;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
    applyIconDrawable();
  }

  /**
   * The icon is wrapped in an InsetDrawable whose reported intrinsic size becomes its bounds. Its
   * height is the icon size and its width adds both paddings, so if the style converts to 48, 16
   * and 8 px the drawable is 72 by 48 px. Direction "left" places it before the text and any other
   * value places it after. A failure such as a null direction is swallowed and leaves the earlier
   * drawables in place.
   */
  public final void applyIconDrawable() {
    try {
      if (icon != null && style != null) {
        final boolean isLeft = style.getDirection().equals("left");
        final BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
        final int iconSize = ViewUtils2.dpToPx(style.getSize());
        final int paddingLeft = ViewUtils2.dpToPx(style.getPaddingLeft());
        final int paddingRight = ViewUtils2.dpToPx(style.getPaddingRight());

        final InsetDrawable insetDrawable = new InsetDrawable(iconDrawable, paddingLeft, 0, paddingRight, 0) {
          @Override
          public int getIntrinsicHeight() {
            return iconSize;
          }

          @Override
          public int getIntrinsicWidth() {
            return iconSize + paddingLeft + paddingRight;
          }
        };

        if (isLeft) {
          setCompoundDrawablesWithIntrinsicBounds(insetDrawable, null, null, null);
        } else {
          setCompoundDrawablesWithIntrinsicBounds(null, null, insetDrawable, null);
        }
      }
    } catch (Exception e) {
    }
  }
}
