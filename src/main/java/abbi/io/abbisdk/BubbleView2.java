/*
 * Builds a circular colored bubble with a centered icon and restyles it through setState. The
 * constructor gives an oval GradientDrawable and an ImageView the same pixel size. setState colors
 * that drawable, sets it as the icon view's background, and starts an asynchronous icon load from
 * ImageCache that sets the bitmap when it arrives.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

/**
 * A circular bubble view showing an icon whose color and image depend on its state.
 */
public class BubbleView2 extends RelativeLayout {
    public ImageView iconView;
    public GradientDrawable bubbleBackground;
    public int state;

    public BubbleView2(Context context, int size, int margin) {
        super(context);

        // root layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp and set on LinearLayout params, so they take effect when
        // this view sits in a LinearLayout.
        params.leftMargin =  ViewUtils2.dpToPx(margin);
        params.rightMargin = ViewUtils2.dpToPx(margin);
        this.setLayoutParams(params);

        int pxSize = ViewUtils2.dpToPx(size);

        this.bubbleBackground = new GradientDrawable();
        bubbleBackground.setShape(GradientDrawable.OVAL);
        // The oval gets the same pixel size as the icon view, so the background drawn behind the
        // icon is a circle of that size.
        bubbleBackground.setSize(pxSize, pxSize);

        // The icon
        this.iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new LayoutParams(pxSize, pxSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);

        // Set elevation
        ViewCompat.setElevation(iconView, 12);
        addView(iconView);
    }

    public int getState() {
        return state;
    }

    /**
     * Set the custom view state
     * @param state 2, 3 or 4 select the background color and icon; other values load no icon
     */
    public void setState(int state) {
        // The state is stored before any branch, so getState returns it even when it selects no
        // color or icon.
        this.state = state;
        String iconUrl = null;
        // Only 2, 3 and 4 set a color and an icon URL. Any other value leaves iconUrl null, and
        // the drawable keeps whatever color it had.
        switch (state) {
            case 2:
                bubbleBackground.setColor(Color.parseColor(SdkTheme.colorRed));
                iconUrl = ImageResources.cancelWhiteIcon;
                break;

            case 3:
                int padding = ViewUtils2.dpToPx(7);
                // The left padding is 5dp and the other sides 7dp, which shrinks the info icon
                // inside the circle. State 2 does not reset the padding, so padding from an
                // earlier 3 or 4 stays.
                iconView.setPadding(ViewUtils2.dpToPx(5), padding, padding, padding);
                bubbleBackground.setColor(Color.parseColor(SdkTheme.colorGreen));
                iconUrl = ImageResources.infoIcon;
                break;

            case 4:
                padding = ViewUtils2.dpToPx(7);
                iconView.setPadding(ViewUtils2.dpToPx(5), padding, padding, padding);
                bubbleBackground.setColor(Color.parseColor(SdkTheme.colorRose));
                iconUrl = ImageResources.infoIcon;
                break;
        }

        // The bubble drawable becomes the icon view's own background, so the circle is drawn
        // behind the icon rather than behind this layout.
        ViewUtils2.setViewBackground(iconView, bubbleBackground);

        if (iconUrl != null) {
            // The icon is loaded asynchronously. The callback reads the view back through
            // getTarget and skips the bitmap when that returns null.
            ImageTarget<ImageView> target = new ImageTarget<ImageView>(iconView)
            {
                @Override
                public void onBitmapLoaded(Bitmap resource) {
                    ImageView targetImageView = getTarget();
                    if(targetImageView != null)
                        targetImageView.setImageBitmap(resource);
                }
            };
            ImageCache.getInstance().loadImage(iconUrl, target);
        }
        else {
            Logger2.error("Failed to load secondary bubble image");
        }

    }

}
