/*
 * Hosts a group of check boxes as one form input, tracks which are ticked, and serves their states
 * as a comma-separated list of booleans. Boxes are added in order through addCheckBox, and each
 * box's position is its index in checkedState. Every tick change rebuilds that array from all
 * boxes, then notifies the submit listener and pushes the string into the linked OptionsWidget.
 * setValue parses the same string format back into box states, so getValue and setValue
 * round-trip.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CheckBoxWidget extends LinearLayout implements InputWidget, CompoundButton.OnCheckedChangeListener {
    public List<AppCompatCheckBox> checkBoxes;
    public boolean mandatory = false;
    public WeakReference<SubmitListener> listener;
    public long ctaId;
    /**
     * Kept in step with the boxes by onCheckedChanged; isValid reads it only when mandatory is
     * set.
     */
    public boolean anyChecked = false;

    /**
     * One boolean per box, in the same order as checkBoxes; null until the first box is added.
     */
    public JSONArray checkedState;

    public WeakReference<OptionsWidget> widget;

    public CheckBoxWidget(Context context) {
        super(context);
        checkBoxes = new ArrayList<>();
    }

    public void addCheckBox(AppCompatCheckBox checkBox) {
        checkBoxes.add(checkBox);
        checkBox.setOnCheckedChangeListener(this);
        addView(checkBox);
        if (checkedState == null) {
            checkedState = new JSONArray();
        }
        // Records false for the new box so indices stay aligned; the boxes' real states are read
        // on the next change.
        checkedState.put(false);

    }

    /**
     * Returns true if the widget is not mandatory or if at least one of the boxes is checked.
     * <p>
     * Returns false if the widget is mandatory and none of the boxes is checked.
     *
     * @return boolean
     */
    @Override
    public boolean isValid() {
        boolean valid = true;
        if (mandatory) {
            valid = anyChecked;
        }
        return valid;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    @Override
    public String getType() {
        return "checkbox";
    }

    @Override
    public String getValue() {
        String data = "";
        if (checkedState != null) {
            // Strips the brackets from the JSON array text, e.g. [true,false] becomes true,false;
            // with no boxes the result is the empty string.
            data = checkedState.toString().replace("[", "").replace("]", "");
        }
        return data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        anyChecked = false;
        // The array is rebuilt from every box rather than patched at buttonView's index, so its
        // order always matches checkBoxes.
        checkedState = new JSONArray();
        for (AppCompatCheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                anyChecked = true;
            }
            checkedState.put(checkBox.isChecked());
        }
        if (listener != null && listener.get() != null) {
            listener.get().onInputChanged(this);
        }
        // Mirrors the new value into the options model, which is held weakly so this view does not
        // keep it alive.
        if (this.widget != null && this.widget.get() != null) {
            this.widget.get().setValue(getValue());
        }
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    @Override
    public void setListener(SubmitListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public void setValue(Object value) {
        if (value == null) {
            return;
        }


        try {

            // Accepts the bare form getValue produces as well as full JSON: true,false is wrapped
            // to [true,false], so box 0 ends checked and box 1 unchecked.
            if (!value.toString().startsWith("[")) {
                value = "[" + value;
            }
            if (!value.toString().endsWith("]")) {
                value = value + "]";
            }

            JSONArray data = new JSONArray(value.toString());
            for (int i = 0; i < data.length(); i++) {
                AppCompatCheckBox checkBox = checkBoxes.get(i);
                // setChecked fires onCheckedChanged for each box whose state changes, so restoring
                // a value also notifies the listener and the options widget.
                checkBox.setChecked(data.getBoolean(i));
            }
        } catch (Exception e) {
            // An entry that isn't a boolean, or more entries than boxes, ends here; boxes set
            // before the failure keep their new state.
            Logger2.error(e.getMessage());
        }

    }

    @Override
    public void setWidget(OptionsWidget widget) {
        this.widget = new WeakReference<>(widget);
    }
}
