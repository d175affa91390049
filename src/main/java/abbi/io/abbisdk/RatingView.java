/*
 * Shows numbered circular buttons from first to last, in one row, or in two rows once there are
 * seven or more, and keeps the chosen number in value, which is -1 until one is picked. A click
 * stores the button's integer tag, recolors every button and reports the number to the listener;
 * setValue recolors without reporting. The chosen button is filled with unselectedColor and
 * lettered in selectedColor, and every other button is hollow with those colors swapped.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.core.widget.TextViewCompat;

public class RatingView extends LinearLayout implements View.OnClickListener, RatingControl {

    public int value = -1;
    public int selectedColor = Color.WHITE;
    public int unselectedColor = Color.BLUE;
    public int strokeWidth = ViewUtils2.dpToPx(1);

    public RatingBar.OnRatingBarChangeListener ratingListener;

    public RatingView(Context context, ConfigItem style) {
        super(context);
        try {
            // A color that fails to parse stops the remaining steps, so an invalid off color also
            // leaves unselectedColor at its default.
            if (style.getBackgroundStyle() != null) {
                ColorPair pair = style.getBackgroundStyle();
                if (!TextUtils.isEmpty(pair.getOffColor())) {
                    selectedColor = Color.parseColor(pair.getOffColor());
                }
                if (!TextUtils.isEmpty(pair.getOnColor())) {
                    unselectedColor = Color.parseColor(pair.getOnColor());
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Expects each child to be either a Button, as in the one-row layout, or a LinearLayout of
     * Buttons, as in each row of the two-row layout.
     */
    private void setSelectedNumber(int number) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Button) {
                updateButton((Button) getChildAt(i), number);
            } else {
                LinearLayout lLay = (LinearLayout) getChildAt(i);
                for (int j = 0; j < lLay.getChildCount(); j++) {
                    updateButton((Button) lLay.getChildAt(j), number);
                }
            }
        }
    }

    public final Drawable createCircleDrawable(int pressedColor, int unpressedColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(pressedColor);
        gd.setStroke(strokeWidth, unpressedColor);

        return gd;
    }

    /**
     * Buttons are added, never replaced, so this is called on an empty view.
     */
    public void layoutNumbers(int first, int last, int width, int selectedButtonHeight) {
        try {
            int unselectedButtonPadding = ViewUtils2.dpToPx(4);
            int totalNumbers = last + 1 - first;
            if (totalNumbers < 7) {
                this.setOrientation(HORIZONTAL);
                this.setGravity(Gravity.CENTER);

                // Each button gets an equal share of the width less its margins, capped by the
                // height. Example: width 600, five numbers and padding 10 give 100, and a height
                // of 80 cuts that to 60.
                int buttonWidth = (width / totalNumbers) - unselectedButtonPadding * 2;

                buttonWidth = buttonWidth > selectedButtonHeight ? selectedButtonHeight - unselectedButtonPadding * 2 : buttonWidth;

                addNumberButtons(first, last, buttonWidth, unselectedButtonPadding, this);
            } else {
                this.setOrientation(VERTICAL);
                LinearLayout top = new LinearLayout(getContext());
                top.setOrientation(HORIZONTAL);
                top.setGravity(Gravity.CENTER);
                top.setLayoutParams(new LayoutParams(width, (selectedButtonHeight / 2) - 4));
                // The top row takes the larger half: 0 to 10 is 11 numbers, so 0 to 5 go on top
                // and 6 to 10 below. Both rows share a button size based on the top count and on
                // half the height minus 4.
                int num = totalNumbers / 2;
                if (totalNumbers % 2 == 0) {
                    num = totalNumbers / 2;
                } else {
                    num = (totalNumbers / 2) + 1;
                }
                int buttonWidth = width / num;
                buttonWidth -= unselectedButtonPadding * 2;
                buttonWidth = buttonWidth > (selectedButtonHeight / 2) - 4 ? (selectedButtonHeight / 2) - 4 - unselectedButtonPadding * 2 : buttonWidth;

                addNumberButtons(first, first + num - 1, buttonWidth, unselectedButtonPadding, top);
                addView(top);

                LinearLayout bottom = new LinearLayout(getContext());
                bottom.setOrientation(HORIZONTAL);
                bottom.setGravity(Gravity.CENTER);
                bottom.setLayoutParams(new LayoutParams(width, (selectedButtonHeight / 2) - 4));
                addNumberButtons(first + num, last, buttonWidth, unselectedButtonPadding, bottom);
                addView(bottom);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final void addNumberButtons(int start, int end, int w, int uPad, LinearLayout parent) {
        Typeface font = PromoViewFactory.getSansSerifTypeface("regular");
        for (int i = start; i <= end; i++) {
            Button emoButton = new Button(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Removing the tint keeps the circle drawables in their own colors.
                emoButton.setBackgroundTintList(null);
            }
            emoButton.setText(String.valueOf(i));
            emoButton.setPadding(w / 4, w / 4, w / 4, w / 4);
            emoButton.setTypeface(font);
            LayoutParams lp = new LayoutParams(w, w);
            lp.setMargins(uPad, uPad, uPad, uPad);
            // The tag holds the number as an Integer, which onClick and updateButton read back.
            emoButton.setTag(i);
            emoButton.setOnClickListener(this);
            emoButton.setTextColor(unselectedColor);
            // Text shrinks uniformly from its current size down to 10 so that it fits the square
            // button.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(emoButton, 10, (int) emoButton.getTextSize(), 1, TypedValue.COMPLEX_UNIT_DIP);
            ViewUtils2.setViewBackground(emoButton, createCircleDrawable(Color.TRANSPARENT, selectedColor));
            parent.addView(emoButton, lp);
        }
    }


    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void onClick(View v) {
        try {
            // value is set before the listener runs, so getValue already returns the new number;
            // the listener receives no RatingBar and fromUser false.
            value = (int) v.getTag();
            setSelectedNumber(value);
            if (ratingListener != null) {
                ratingListener.onRatingChanged(null, value, false);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public final void updateButton(Button v, int value) {
        v.setTextColor((int) v.getTag() != value ? unselectedColor : selectedColor);
        ViewUtils2.setViewBackground(v, createCircleDrawable((int) v.getTag() != value ? Color.TRANSPARENT : unselectedColor, (int) v.getTag() != value ? selectedColor : unselectedColor));
    }

    @Override
    public void setListener(RatingBar.OnRatingBarChangeListener listener) {
        ratingListener = listener;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
        setSelectedNumber(value);
    }

}
