/*
 * Draws a sliding tab strip's selection indicator under its child tab views, plus a full-width
 * bottom border. Callers set selectedPosition, positionOffset and, optionally, colorizer. As the
 * offset moves from 0 to 1, onDraw blends the indicator's bounds and color between the selected
 * child and the next one. When no colorizer is set, it falls back to the built-in
 * DefaultColorizer.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cat.corelink.adapter.tabs.SlidingTabLayout;

public final class TabIndicatorView extends LinearLayout {
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    public SlidingTabLayout.TabColorizer colorizer;
    public final DefaultColorizer defaultColorizer;
    private final int dividerColor;
    private final int indicatorHeight;
    private final Paint indicatorPaint;
    public float positionOffset;
    public int selectedPosition;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    private TabIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // LinearLayout skips onDraw by default, so drawing must be enabled for the indicator to
        // appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        // Keeps the theme foreground's RGB but sets alpha to 38 of 255, so the border is a faint
        // tint.
        this.dividerColor = Color.argb(38, Color.red(typedValue.data), Color.green(typedValue.data), Color.blue(typedValue.data));
        DefaultColorizer colorizer = new DefaultColorizer((byte) 0);
        this.defaultColorizer = colorizer;
        // With only one entry, the modulo lookup returns this color for every tab index.
        colorizer.indicatorColors = new int[]{-13388315};
        this.bottomBorderThickness = (int) (0.0f * density);
        Paint paint = new Paint();
        this.bottomBorderPaint = paint;
        paint.setColor(this.dividerColor);
        // The 3 dp height is converted to pixels, so at density 2.0 the indicator is 6 px tall.
        this.indicatorHeight = (int) (3.0f * density);
        this.indicatorPaint = new Paint();
    }

    public static final class DefaultColorizer implements SlidingTabLayout.TabColorizer {
        public int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int i) {
            // Indexes wrap around, so with three colors, tab 4 gets colors[1].
            int nop = this.indicatorColors[i % this.indicatorColors.length];
            return nop;
        }

        private DefaultColorizer() {
        }

        DefaultColorizer(byte b) {
            this();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer tabColorizer = this.colorizer != null ? this.colorizer : this.defaultColorizer;
        if (childCount > 0) {
            View childAt = getChildAt(this.selectedPosition);
            int left = childAt.getLeft();
            int right = childAt.getRight();
            int indicatorColor = tabColorizer.getIndicatorColor(this.selectedPosition);
            // Blending only runs mid-swipe and only when a next tab exists, so the last tab never
            // reads past the children.
            if (this.positionOffset > 0.0f && this.selectedPosition < getChildCount() - 1) {
                int indicatorColor2 = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (indicatorColor != indicatorColor2) {
                    // Each channel is mixed linearly: at offset 0.25, red going from 200 to 100
                    // gives 100*0.25 + 200*0.75 = 175. Color.rgb makes the result fully opaque.
                    indicatorColor = Color.rgb((int) ((Color.red(indicatorColor2) * this.positionOffset) + ((Color.red(indicatorColor) * (1.0f - this.positionOffset)))), (int) ((Color.green(indicatorColor2) * this.positionOffset) + ((Color.green(indicatorColor) * (1.0f - this.positionOffset)))), (int) ((Color.blue(indicatorColor2) * this.positionOffset) + ((Color.blue(indicatorColor) * (1.0f - this.positionOffset)))));
                }
                View childAt2 = getChildAt(this.selectedPosition + 1);
                // The edges slide the same way, so a left edge going from 0 to 120 at offset 0.5
                // gives 60.
                left = (int) ((this.positionOffset * childAt2.getLeft()) + ((1.0f - this.positionOffset) * left));
                right = (int) ((this.positionOffset * childAt2.getRight()) + ((1.0f - this.positionOffset) * right));
            }
            this.indicatorPaint.setColor(indicatorColor);
            float bottom = height;
            canvas.drawRect(left, bottom - this.indicatorHeight, right, bottom, this.indicatorPaint);
        }
        float bottom = height;
        // The border is drawn last and across the full width, even when there are no children.
        canvas.drawRect(0.0f, bottom - this.bottomBorderThickness, getWidth(), bottom, this.bottomBorderPaint);
    }
}
