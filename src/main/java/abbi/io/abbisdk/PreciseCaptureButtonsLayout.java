package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The precise-capture buttons next to the Power Mode bubbles: confirm the selected region (the
 * bubbles' primary action) or cancel the capture. The state icon tells whether the selection can
 * still move up to a parent view.
 */
public class PreciseCaptureButtonsLayout extends LinearLayout {
    public final BubbleLayout.BubbleListener listener;
    public PreciseCaptureListener preciseCaptureListener;
    public final ImageView stateButton;
    public final ImageView confirmButton;
    public final ImageView cancelButton;
    public int state;

    public PreciseCaptureButtonsLayout(Context context, BubbleLayout.BubbleListener listener, int size, int margin) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        stateButton = addButton(context, size, margin, ImageResources.preciseIconInactive);
        confirmButton = addButton(context, size, margin, ImageResources.captureRegionConfirm);
        cancelButton = addButton(context, size, margin, ImageResources.captureRegionCancel);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreciseCaptureButtonsLayout.this.listener != null) {
                    PreciseCaptureButtonsLayout.this.listener.onPrimaryAction();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreciseCaptureButtonsLayout.this.listener != null) {
                    PreciseCaptureButtonsLayout.this.listener.onDismiss();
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

    public void setPreciseCaptureListener(PreciseCaptureListener preciseCaptureListener) {
        this.preciseCaptureListener = preciseCaptureListener;
    }

    /**
     * 5: the selection is the touched view and can move up, 6: a parent is selected and can move
     * further up, 7: a parent is selected and the top is reached.
     */
    public void setPreciseCaptureLevelsState(int state) {
        this.state = state;
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(8), state == 7 ? ImageResources.preciseIconInactive : ImageResources.preciseIconActive, stateButton);
    }
}
