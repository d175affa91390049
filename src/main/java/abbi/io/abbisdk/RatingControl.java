package abbi.io.abbisdk;

import android.widget.RatingBar;

/**
 * Rating control whose value changes are reported through a {@link RatingBar.OnRatingBarChangeListener}
 */
public interface RatingControl {

    /**
     * @return current value of the rating bar
     */
    int getValue();

    /**
     * set the rating value
     * @param value rating value
     */
    void setValue(int value);

    /**
     * register for callback of value changes
     * @param listener RatingBar.OnRatingBarChangeListener
     */
    void setListener(RatingBar.OnRatingBarChangeListener listener);
}
