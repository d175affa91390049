/*
 * Builds a horizontal row of tappable face images numbered from 1 and loads each picture through
 * the shared ImageCache. The chosen number is kept in value, which is -1 until a face is picked. A
 * tap goes from onClick to setValue, which reloads every face so that only the chosen one uses the
 * filled image. After that the number is passed on to the listener.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import java.util.Locale;

/**
 * Smiley rating of a survey question: count faces in a row, 1 to count. The picked face shows its
 * filled image (rate_fill_N), the others their outline image (rate_N).
 */
public class SmileyRatingView extends LinearLayout implements RatingControl, View.OnClickListener {
    /**
     * Faces are numbered from 1, so -1 matches no face and means nothing is chosen.
     */
    public int value = -1;
    public RatingBar.OnRatingBarChangeListener ratingListener;

    public SmileyRatingView(Context context, int count) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each face is a 40 dp square with 4 dp on every side, so it takes 48 dp of row width;
        // five faces need 240 dp.
        int size = ViewUtils2.dpToPx(40);
        int margin = ViewUtils2.dpToPx(4);
        for (int i = 1; i <= count; i++) {
            ImageView face = new ImageView(context);
            // The tag carries the face's number, which onClick and setValue read back with an int
            // cast.
            face.setTag(i);
            face.setOnClickListener(this);
            face.setContentDescription(String.valueOf(i));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(face, params);
            loadFace(face, i, false);
        }
    }

    public final void loadFace(ImageView face, int index, boolean filled) {
        // The chosen format gets the index as its only argument; Locale.US keeps the digits ASCII
        // whatever the device locale is.
        String url = String.format(Locale.US, filled ? ImageResources.ratingFillFormat : ImageResources.ratingFormat, index);
        // The load finishes later, and the target is read back then; a null target means the
        // bitmap is dropped.
        ImageCache.getInstance().loadImage(url, new ImageTarget<ImageView>(face) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView view = getTarget();
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        setValue((int) v.getTag());
        if (ratingListener != null) {
            // This view is not a RatingBar, so the listener gets null for it and true for
            // fromUser.
            ratingListener.onRatingChanged(null, value, true);
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
        // A value that matches no tag, such as -1, leaves every face on its outline image.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView face = (ImageView) getChildAt(i);
            int index = (int) face.getTag();
            loadFace(face, index, index == value);
        }
    }

    @Override
    public void setListener(RatingBar.OnRatingBarChangeListener listener) {
        ratingListener = listener;
    }
}
