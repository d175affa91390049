package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cat.corelink.barcodescanner.GraphicOverlay;

/**
 * Draws a line of text about the last result in the overlay's top corner.
 */
public class ResultGraphic extends GraphicOverlay.Graphic {
    private final Paint textPaint = new Paint();
    private final String text;

    public ResultGraphic(GraphicOverlay overlay, String text) {
        super(overlay);
        this.text = text;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (text != null) {
            canvas.drawText(text, 40f, 60f, textPaint);
        }
    }
}
