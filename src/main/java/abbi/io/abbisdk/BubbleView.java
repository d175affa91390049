/*
 * A circular bubble control. The constructor builds a white oval drawable and a centred, padded
 * image view inside this layout. setState later picks an icon for the state, puts the oval behind
 * the image and loads the icon through ImageCache. The icon arrives through a callback, so it may
 * appear some time after setState returns.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

public class BubbleView extends RelativeLayout {

    public ImageView bubbleImage;

    public GradientDrawable circleBackground;

    /**
     * Numeric mode code: 2 counts as active and selects the navigate icon, and 3 selects the
     * capture icon.
     */
    public int state;

    public boolean isActive() {
        return this.state == 2;
    }

    /**
     * The elevation argument, in dp, sets the size of both the oval and the image view; margin, in
     * dp, is applied on the left and right.
     */
    public BubbleView(Context context, int elevation, int margin) {
        super(context);

        LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myParams.leftMargin = ViewUtils2.dpToPx(margin);
        myParams.rightMargin = ViewUtils2.dpToPx(margin);
        setLayoutParams(myParams);

        int dpElevation = ViewUtils2.dpToPx(elevation);

        circleBackground = new GradientDrawable();
        circleBackground.setShape(GradientDrawable.OVAL);
        circleBackground.setSize(dpElevation, dpElevation);
        circleBackground.setColor(Color.WHITE);

        bubbleImage = new ImageView(context);

        RelativeLayout.LayoutParams bubbleImageLayout = new RelativeLayout.LayoutParams(dpElevation, dpElevation);
        bubbleImageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        bubbleImage.setCropToPadding(true);
        bubbleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // A fixed 10 dp inset on every side, so the cropped, centred icon sits inside the circle
        // rather than reaching its edge.
        int dpSecondaryElevation = ViewUtils2.dpToPx(10);
        bubbleImage.setPadding(dpSecondaryElevation, dpSecondaryElevation, dpSecondaryElevation, dpSecondaryElevation);


        bubbleImage.setLayoutParams(bubbleImageLayout);

        // Elevation is passed here as 12 raw pixels, not converted from dp like the other sizes.
        ViewCompat.setElevation(bubbleImage, 12);

        this.addView(bubbleImage);
    }

    public int getState(){
        return state;
    }

    public void setState(int state){

        this.state = state;

        String imageFilePath = null;
        switch (state){
            case 2:
                imageFilePath = ImageResources.navigateIcon;
                break;
            case 3:
                imageFilePath = ImageResources.captureIcon;
                break;
        }

        // The oval background is applied for every state, including one with no icon.
        ViewUtils2.setViewBackground(this.bubbleImage, this.circleBackground);

        if (imageFilePath != null) {

            ImageTarget secondaryBubbleTarget = new ImageTarget<ImageView>(this.bubbleImage) {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The bitmap is set only when the target handed back is non-null.
                    ImageView imageView = getTarget();
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            };

            ImageCache.getInstance().loadImage(imageFilePath, secondaryBubbleTarget);
        } else{
            // Any state other than 2 or 3 ends here, with the background set but no icon loaded.
            Logger2.error("Failed to load secondary bubble image");
        }
    }
}
