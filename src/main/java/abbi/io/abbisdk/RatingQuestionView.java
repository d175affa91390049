/*
 * Hosts a single rating control, chosen by a type string, as a form input of type rate. initWidget
 * must run before values are read or set; until then widget is null, getValue returns null and
 * setValue changes only hasSelection. The control gets this view as its listener. onRatingChanged
 * records whether a rating is chosen, notifies the submit listener, then passes the value to the
 * linked options widget. Both listeners are held weakly, so each stops being called once it has
 * been garbage-collected.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.lang.ref.WeakReference;

public class RatingQuestionView extends LinearLayout  implements InputWidget, RatingBar.OnRatingBarChangeListener {
    public boolean mandatory = false;
    public RatingControl widget;
    public WeakReference<SubmitListener> changeListener;
    public boolean hasSelection = false;
    public WeakReference<OptionsWidget> valueListener;
    public long ctaId;

    public RatingQuestionView(Context context) {
        super(context);
    }

    /**
     * Stars always use 5 and ignore min and max, numeric uses min and max, and smileys use only
     * max. An unknown type adds nothing and leaves widget unchanged. A null type throws
     * NullPointerException. Calling this again adds a second control and points widget at it.
     */
    public void initWidget(String ratingType, int min, int max, int currentValue, int maxValue, ConfigItem configItem) {
        switch (ratingType) {
            case "stars":
                StarRatingView v2 = new StarRatingView(getContext(), configItem);
                v2.init(5, currentValue, maxValue);
                widget = v2;
                addView((View) widget);
                break;
            case "numeric":
                RatingView v1 = new RatingView(getContext(), configItem);
                widget = v1;
                addView((View) widget, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                v1.layoutNumbers(min, max, currentValue, maxValue);
                break;
            case "smileys":
                SmileyRatingView v = new SmileyRatingView(getContext(), max);
                widget = v;
                addView((View) widget, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));

                break;

        }

        if (widget != null) {
            widget.setListener(this);
        }
    }


    @Override
    public boolean isValid() {
        // Valid when the question is optional, or when it is mandatory and a rating has been
        // chosen.
        return !mandatory || hasSelection;

    }

    @Override
    public String getType() {
        return "rate";
    }

    @Override
    public Object getValue() {
        if (widget != null) {
            return widget.getValue();
        }
        return null;
    }

    @Override
    public void setListener(SubmitListener listener) {
        changeListener = new WeakReference<>(listener);
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // A null RatingBar counts as a selection; otherwise only a rating above 0 does.
        hasSelection = ratingBar == null || v > 0;
        if (changeListener != null && changeListener.get() != null) {
            changeListener.get().onInputChanged(this);
        }
        if (valueListener != null && valueListener.get() != null) {
            valueListener.get().setValue(getValue());
        }
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }


    @Override
    public void setValue(Object value) {
        // A null value changes nothing.
        if(value == null){
            return;
        }
        try {

            // Parsed from the value's string form, so both 3 and "3" give 3. Text that is not an
            // integer is logged, and nothing is changed.
            int valueInt = Integer.parseInt(value.toString());

            // -1 means no rating, so it clears hasSelection but is still passed to the control.
            hasSelection = valueInt != -1;
            if(widget != null) {
                widget.setValue(valueInt);
            }
        }
        catch (Exception e)
        {
            Logger2.error(e.getMessage());
            return;
        }

    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    @Override
    public void setWidget(OptionsWidget source) {
        valueListener = new WeakReference<>(source);
    }
}
