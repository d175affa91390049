/*
 * Builds a badge from a 12-pixel-tall bar and a centered white-text pill, both in the theme's
 * error color, and switches both to gray when highlighted.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LabelBadgeView extends RelativeLayout {

    public View progressBar;
    public TextView labelView;
    public GradientDrawable backgroundDrawable;

    public LabelBadgeView(Context context) {
        super(context);

        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                12);
        progressBar = new View(context);
        progressBar.setBackgroundColor(Color.parseColor(SdkTheme.colorError));
        progressBar.setLayoutParams(progressBarParams);

        backgroundDrawable = new GradientDrawable();
        // The same drawable becomes the label's background below, so later setColor calls recolor
        // the pill in place without setting a new background.
        backgroundDrawable.setCornerRadius(8);

        backgroundDrawable.setColor(Color.parseColor(SdkTheme.colorError));

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        labelView = new TextView(context);
        labelView.setLayoutParams(labelParams);
        ViewUtils2.setViewBackground(labelView, backgroundDrawable);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(12.0F);
        // Text size 12 is in scaled pixels, while the padding of 25 is raw pixels on left and
        // right only, with none above or below.
        labelView.setPadding(25, 0, 25, 0);
        // The label handles no clicks and takes no focus itself.
        labelView.setClickable(false);
        labelView.setFocusableInTouchMode(false);
        labelView.setFocusable(false);

        addView(progressBar);
        addView(labelView);
    }

    /**
     * True turns both bar and pill gray; false restores the theme error color, which is parsed
     * again on each call.
     */
    public void setHighlighted(final boolean highlight) {
        if (!highlight) {
            progressBar.setBackgroundColor(Color.parseColor(SdkTheme.colorError));
            backgroundDrawable.setColor(Color.parseColor(SdkTheme.colorError));
        }
        else
        {
            progressBar.setBackgroundColor(Color.GRAY);
            backgroundDrawable.setColor(Color.GRAY);
        }
    }

    public void setText(String text) {
        labelView.setText(text);
    }
}
