/*
 * Shows a round bubble that holds either a centred icon or an indeterminate spinner, chosen by
 * integer state codes. The constructor sizes the bubble, prepares the icon's centred layout
 * parameters and the white spinner, adds both children, and then applies state 0. Each later call
 * to setMainBubbleState hides both children, restores the icon's default layout parameters, and
 * then reveals the spinner or the icon for the code given. Icon images are loaded through
 * SdkViewHelper.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class BubbleLoaderView extends RelativeLayout {
    public final ImageView icon;
    public final ProgressBar spinner;
    /**
     * Last code passed to setMainBubbleState, kept even when the code matches no case.
     */
    public int state;
    /**
     * Centred, fixed-size parameters that every state change reapplies, so a full-size layout set
     * by state 3, 9 or 10 does not carry over to the next state.
     */
    public final RelativeLayout.LayoutParams iconLayoutParams;

    public BubbleLoaderView(Context context, int size, int iconSize, int spaceFromEdge) {
        super(context);
        int iconSizePx = ViewUtils2.dpToPx(iconSize);
        int elementPx = ViewUtils2.dpToPx(size);

        // The bubble is a square of size dp with spaceFromEdge dp of margin on the left and right.
        // These are LinearLayout parameters, not RelativeLayout ones.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(elementPx, elementPx);
        layoutParams.leftMargin = ViewUtils2.dpToPx(spaceFromEdge);
        layoutParams.rightMargin = ViewUtils2.dpToPx(spaceFromEdge);

        setLayoutParams(layoutParams);

        icon = new ImageView(context);
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
        iconLayoutParams = new RelativeLayout.LayoutParams(iconSizePx, iconSizePx);
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Elevation is given in raw pixels, while the sizes above are converted from dp.
        ViewCompat.setElevation(this, 15);

        // The spinner is set up before it is added. The VISIBLE it gets there is overridden at
        // once by state 0, which hides it.
        setupLoader();

        addView(icon);
        addView(spinner);

        setMainBubbleState(0);
    }

    public final void setupLoader() {
        try {

            int p = ViewUtils2.dpToPx(10);
            spinner.setIndeterminate(true);
            spinner.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            spinner.setPadding(p, p, p, p);

            // Tints the spinner white; older platforms go through the drawable wrapper
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Drawable indeterminateDrawable = DrawableCompat.wrap(spinner.getIndeterminateDrawable());
                DrawableCompat.setTint(indeterminateDrawable, ContextCompat.getColor(getContext(), android.R.color.white));
                spinner.setIndeterminateDrawable(DrawableCompat.unwrap(indeterminateDrawable));
            } else {
                spinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {
            Logger2.error("setLoaderView error: " + e.getMessage());
        }
    }

    public int getState() {
        return state;
    }

    public void setMainBubbleState(int state) {
        this.state = state;

        // Both children start hidden so that only the switch below decides what shows. The icon's
        // default size is reset for the same reason.
        icon.setVisibility(GONE);
        spinner.setVisibility(GONE);
        icon.setLayoutParams(iconLayoutParams);

        switch (state) {
            // Example: state 1 shows the spinner and returns early, so the icon stays hidden.
            // State 2 loads captureElementIcon and ends with the icon visible.
            case 0:
                SdkViewHelper.loadImageIntoView(3, ImageResources.brandLogo, icon);
                icon.animate().alpha(1f);
                break;
            case 1:
                spinner.setVisibility(VISIBLE);
                return;
            case 2:
                icon.setVisibility(VISIBLE);
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(5), ImageResources.captureElementIcon, icon);
                break;
            case 4:
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.previewIcon, icon);
                break;
            case 5:
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.simulateIcon, icon);
                break;
            case 3:
                icon.setVisibility(VISIBLE);
                icon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                SdkViewHelper.loadImageIntoView(0, ImageResources.stopCaptureIcon, icon);
                break;
            case 9:
                icon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(5), ImageResources.capturingPwmIcon, icon);
                icon.animate().alpha(1f);
                break;
            case 10:
                icon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(5), ImageResources.navigatingPwmIcon, icon);
                icon.animate().alpha(1f);
                break;
            case 6:
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.checkmarkIcon, icon);
                icon.animate().alpha(1f);
                break;
            case 7:
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.editIcon, icon);
                icon.animate().alpha(1f);
                break;
            case 8:
                SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.elementStateIcon, icon);
                break;
            // Unrecognised codes leave both children hidden, while state still records the code.
            default:
                return;
        }

        // Every branch that breaks reaches this line, so each image state ends with the icon
        // shown.
        icon.setVisibility(VISIBLE);
    }
}
