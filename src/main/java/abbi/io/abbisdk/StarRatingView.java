package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RatingBar;

/**
 * Star rating of a survey question. The colours come from the style's shape colours like the
 * numeric rating; a change is reported to the listener with fromUser true.
 */
public class StarRatingView extends RatingBar implements RatingControl {
    public RatingBar.OnRatingBarChangeListener ratingListener;

    public StarRatingView(Context context, ConfigItem style) {
        super(context);
        try {
            if (style != null && style.getBackgroundStyle() != null) {
                ColorPair pair = style.getBackgroundStyle();
                if (!TextUtils.isEmpty(pair.getOnColor())) {
                    setProgressTintList(ColorStateList.valueOf(Color.parseColor(pair.getOnColor())));
                }
                if (!TextUtils.isEmpty(pair.getOffColor())) {
                    setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pair.getOffColor())));
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (ratingListener != null) {
                    ratingListener.onRatingChanged(ratingBar, rating, fromUser);
                }
            }
        });
    }

    /**
     * Shows count stars in whole steps. The width and height are the space the question gives.
     */
    public void init(int count, int width, int height) {
        setNumStars(count);
        setMax(count);
        setStepSize(1);
        if (width > 0) {
            setMinimumWidth(width);
        }
        if (height > 0) {
            setMinimumHeight(height);
        }
    }

    @Override
    public int getValue() {
        return (int) getRating();
    }

    @Override
    public void setValue(int value) {
        setRating(value);
    }

    @Override
    public void setListener(RatingBar.OnRatingBarChangeListener listener) {
        ratingListener = listener;
    }
}
