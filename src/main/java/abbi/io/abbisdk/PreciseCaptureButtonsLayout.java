package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The precise-capture buttons next to the Power Mode bubbles: a toggle for precise mode and
 * buttons that narrow or widen the captured region. Each change is reported to the bubble
 * listener as the new level (0 = the element under the finger) and whether precise mode is on.
 */
public class PreciseCaptureButtonsLayout extends LinearLayout {
    public final BubbleLayout.BubbleListener listener;
    public PreciseCaptureListener preciseCaptureListener;
    public final ImageView modeButton;
    public final ImageView narrowButton;
    public final ImageView expandButton;
    public int level = 0;
    public boolean preciseMode = false;
    public int state;

    public PreciseCaptureButtonsLayout(Context context, BubbleLayout.BubbleListener listener, int size, int margin) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        modeButton = addButton(context, size, margin, ImageResources.preciseIconInactive);
        narrowButton = addButton(context, size, margin, ImageResources.captureRegionNarrow);
        expandButton = addButton(context, size, margin, ImageResources.captureRegionExpand);
        modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preciseMode = !preciseMode;
                notifyLevel();
            }
        });
        narrowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                level++;
                notifyLevel();
            }
        });
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level > 0) {
                    level--;
                    notifyLevel();
                }
            }
        });
    }

    public final ImageView addButton(Context context, int size, int margin, String iconUrl) {
        ImageView button = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        button.setBackground(circle);
        LayoutParams params = new LayoutParams(ViewUtils2.dpToPx(size), ViewUtils2.dpToPx(size));
        params.leftMargin = ViewUtils2.dpToPx(margin);
        params.rightMargin = ViewUtils2.dpToPx(margin);
        addView(button, params);
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(8), iconUrl, button);
        return button;
    }

    public final void notifyLevel() {
        if (listener != null) {
            listener.onPreciseCaptureLevelChanged(level, preciseMode);
        }
    }

    public void setPreciseCaptureListener(PreciseCaptureListener preciseCaptureListener) {
        this.preciseCaptureListener = preciseCaptureListener;
    }

    /**
     * 5: precise mode at level 0, 6: precise mode on a wider region, 7: a wider region without
     * precise mode. The mode icon shows whether precise mode is on; widening back is offered only
     * above level 0.
     */
    public void setPreciseCaptureLevelsState(int state) {
        this.state = state;
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(8), state == 7 ? ImageResources.preciseIconInactive : ImageResources.preciseIconActive, modeButton);
        expandButton.setVisibility(state == 5 ? INVISIBLE : VISIBLE);
    }
}
