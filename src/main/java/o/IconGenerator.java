/*
 * Renders a bubble layout into a Bitmap. The constructor inflates the bubble layout, keeps its
 * RotationLayout child and the text view inside it, and applies style 1. The style and background
 * setters change the container's background, padding and text appearance. makeIcon measures, lays
 * out and draws the container onto a new bitmap. setContentView swaps the bubble's content; after
 * that, text and text appearance only apply if the new content holds a TextView with the amu_text
 * id.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.R;
import com.google.maps.android.ui.RotationLayout;

public final class IconGenerator {
  private final Context context;
  private BackgroundDrawable background;
  private ViewGroup container;
  private RotationLayout rotationLayout;
  private TextView textView;
  private View contentView;
  private int rotation;
  private float anchorU;
  private float anchorV;

  public IconGenerator(final Context context) {
    this.anchorU = 0.5F;
    this.anchorV = 1.0F;
    this.context = context;
    this.background = new BackgroundDrawable(context);
    this.container = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, (ViewGroup)null);
    this.rotationLayout = (RotationLayout)this.container.getChildAt(0);
    // The default content is the text view itself, so contentView and textView start as the same
    // view.
    this.contentView = this.textView = (TextView)this.rotationLayout.findViewById(R.id.amu_text);
    this.setStyle(1);
  }

  public final Bitmap makeIcon(final CharSequence text) {
    if (this.textView != null) {
      this.textView.setText(text);
    }

    return this.makeIcon();
  }

  public final Bitmap makeIcon() {
    // Mode and size 0 give an UNSPECIFIED spec, so the container measures to its natural content
    // size.
    final int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
    this.container.measure(makeMeasureSpec, makeMeasureSpec);
    int measuredWidth = this.container.getMeasuredWidth();
    int measuredHeight = this.container.getMeasuredHeight();
    this.container.layout(0, 0, measuredWidth, measuredHeight);
    int width = measuredWidth;
    int height = measuredHeight;
    // Quarter turns swap the bitmap's width and height.
    if (this.rotation == 1 || this.rotation == 3) {
      width = this.container.getMeasuredHeight();
      height = this.container.getMeasuredWidth();
    }
    final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // Clears every pixel to 0, fully transparent, so only the bubble shows.
    bitmap.eraseColor(0);
    final Canvas canvas = new Canvas(bitmap);
    // Each case maps the rotated drawing back into the bitmap. For a 100x40 container with
    // rotation 1 the bitmap is 40x100; rotating 90 degrees and then shifting right by 40 sends the
    // corner (0,40) to (0,0) and (100,0) to (40,100).
    switch (this.rotation) {
      case 1: {
        canvas.translate((float)width, 0.0f);
        canvas.rotate(90.0f);
        break;
      }
      case 2: {
        canvas.rotate(180.0f, (float)(width / 2), (float)(height / 2));
        break;
      }
      case 3: {
        canvas.translate(0.0f, (float)height);
        canvas.rotate(270.0f);
        break;
      }
    }
    this.container.draw(canvas);
    return bitmap;
  }

  public final void setContentView(final View contentView) {
    this.rotationLayout.removeAllViews();
    this.rotationLayout.addView(contentView);
    this.contentView = contentView;
    final View viewById = this.rotationLayout.findViewById(R.id.amu_text);
    TextView textView;
    // A replacement view with no TextView under amu_text leaves textView null, which makes later
    // text and appearance calls no-ops.
    if (viewById instanceof TextView) {
      textView = (TextView)viewById;
    }
    else {
      textView = null;
    }
    this.textView = textView;
  }

  public final void setTextAppearance(final Context context, final int textAppearance) {
    if (this.textView != null) {
      this.textView.setTextAppearance(context, textAppearance);
    }
  }

  public final void setTextAppearance(final int textAppearance) {
    this.setTextAppearance(this.context, textAppearance);
  }

  public final void setStyle(final int style) {
    int color;
    // Styles 3 to 7 each get their own color and the light text appearance; every other value,
    // including the default 1, gets color -1 and the dark appearance.
    switch (style) {
      default: {
        color = -1;
        break;
      }
      case 7: {
        color = -30720;
        break;
      }
      case 6: {
        color = -6736948;
        break;
      }
      case 5: {
        color = -10053376;
        break;
      }
      case 4: {
        color = -16737844;
        break;
      }
      case 3: {
        color = -3407872;
        break;
      }
    }
    this.setColor(color);
    int textAppearance;
    switch (style) {
      default: {
        textAppearance = R.style.amu_Bubble_TextAppearance_Dark;
        break;
      }
      case 7:
      case 6:
      case 5:
      case 4:
      case 3: {
        textAppearance = R.style.amu_Bubble_TextAppearance_Light;
        break;
      }
    }
    this.setTextAppearance(this.context, textAppearance);
  }

  public final void setColor(final int color) {
    this.background.setColor(color);
    this.setBackground(this.background);
  }

  public final void setBackground(final Drawable backgroundDrawable) {
    this.container.setBackgroundDrawable(backgroundDrawable);
    // The container's padding follows the drawable's own padding so content sits inside the
    // bubble; a null background resets the padding to zero.
    if (backgroundDrawable != null) {
      final Rect rect = new Rect();
      backgroundDrawable.getPadding(rect);
      this.container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
      return;
    }
    this.container.setPadding(0, 0, 0, 0);
  }
}
