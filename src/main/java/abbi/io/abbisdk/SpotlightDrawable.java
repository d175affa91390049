/*
 * Drawable that dims the screen around a highlighted shape. draw fills an offscreen bitmap, sized
 * to the spotlight's container, with the overlay color. It then draws the HighlightShape with a
 * CLEAR paint, which punches a transparent hole, before copying the bitmap onto the target canvas.
 * refresh and updateBounds return early when the activity or view is gone; otherwise they request
 * a redraw, with updateBounds first rebuilding the shape at a new location.
 */
package abbi.io.abbisdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class SpotlightDrawable extends Drawable {
	public HighlightShape spotlight;
	public WeakReference<View> viewRef;


    public ConfigItem style;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;

    public final Paint clearPaint;

    public SpotlightDrawable(HighlightShape spotlight) {
        super();
        this.spotlight = spotlight;
        this.viewRef = new WeakReference<>(spotlight.getView());

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode zeroes every pixel the shape covers, so the paint's own color has no effect;
        // anti-aliasing softens the hole's edge.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    public SpotlightDrawable(HighlightShape spotlight, ConfigItem style) {
        super();
        this.spotlight = spotlight;
        this.viewRef = new WeakReference<>(spotlight.getView());

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.style = style;
        if(style != null) {
            // The shape's radii come from the style's getPriority and getMinHeight values.
            spotlight.setRadiusX(style.getPriority());
            spotlight.setRadiusY(style.getMinHeight());
        }
    }

	public void refresh() {

		if(spotlight == null || spotlight.getActivity() == null ||  viewRef.get() == null) return;

		try {

			invalidateSelf();
		} catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	public void updateBounds(RectF location) {




		if(spotlight != null && spotlight.getActivity() != null && location != null && viewRef.get() != null) {
			// Only the shape is rebuilt; the mask bitmap keeps the container size read when it was
			// first created.
			spotlight = new HighlightShape(spotlight.getActivity(), viewRef.get(),
					location);
			invalidateSelf();
        }
    }

	/**
	 * Alpha and color filters are ignored; the overlay's transparency comes from the style or
	 * theme color.
	 */
	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	/**
	 * Reported as translucent because the output mixes a partly transparent overlay with a fully
	 * clear hole.
	 */
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}


    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            // The bitmap is made lazily on the first draw. If the container width or height is
            // zero, createBitmap throws and the outer catch logs it. maskCanvas then stays null,
            // and the next draw tries again.
            if (maskBitmap == null || canvas == null) {
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                }
                if (spotlight != null) {

                    maskBitmap = Bitmap.createBitmap(spotlight.getContainerWidth(),
                            spotlight.getContainerHeight(), Bitmap.Config.ARGB_8888);
                    maskCanvas = new Canvas(maskBitmap);
                }
            }

            if (maskCanvas != null) {
                // Wiping the mask on each draw removes the previous hole, so a moved spotlight
                // leaves no old cutout behind.
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                int overlayColor;

                try{
                    overlayColor = style == null || style.getSecondaryText()== null?
                            SdkTheme.colorOverlay : ViewUtils2.scaleColorAlpha(
                            android.graphics.Color.parseColor(style.getSecondaryText()),
                            Float.parseFloat(style.getPrimaryText()));
                }catch (Exception e){
                    overlayColor = SdkTheme.colorOverlay;
                }

                maskCanvas.drawColor(overlayColor);

                if(spotlight != null) {
                    spotlight.draw(maskCanvas, clearPaint);
                }
            }

            if (canvas != null && maskBitmap != null) {
                canvas.drawBitmap(maskBitmap,0, 0, null);
            }
        } catch (Exception e) {
            Logger2.error("Draw spotlight error: %s", e.getMessage());
        }


    }
}
