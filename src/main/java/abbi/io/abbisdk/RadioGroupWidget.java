/*
 * Radio group input that reports the checked button's child position as its value. Each change
 * notifies a submit listener and a linked options widget. It counts as valid when not mandatory or
 * once any button has been checked. Both the listener and the widget are held weakly, so either
 * may be gone when a change arrives.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.lang.ref.WeakReference;

public class RadioGroupWidget extends RadioGroup implements InputWidget, RadioGroup.OnCheckedChangeListener {
    public long ctaId;
    public WeakReference<OptionsWidget> widgetRef;
    public WeakReference<SubmitListener> listenerRef;
    public boolean mandatory = false;
    /**
     * Set to true on the first check change and never cleared by the code here.
     */
    public boolean checked = false;

    public RadioGroupWidget(Context context) {
        super(context);
        this.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isValid() {
        return !this.mandatory || this.checked;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    @Override
    public String getType() {
        return "radio";
    }

    @Override
    public Object getValue() {
        int val = -1;
        // -1 means no button is checked. The value is the index of the checked button among the
        // children, not its view id, so checking the third button gives 2.
        if (this.getCheckedRadioButtonId() != -1) {
            try {
                 val = this.indexOfChild(this.findViewById(this.getCheckedRadioButtonId()));
            } catch (Exception ex) {
                Logger2.error(ex.getMessage());
            }
        }

        return val;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.checked = true;
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().onInputChanged(this);
        }
        if (this.widgetRef != null && this.widgetRef.get() != null) {
            this.widgetRef.get().setValue(getValue());
        }
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    @Override
    public void setListener(SubmitListener listener) {
        this.listenerRef = new WeakReference<>(listener);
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
            int i = Integer.parseInt(value.toString());

            // Index -1 leaves the selection unchanged. Checking the child fires onCheckedChanged,
            // which marks the group checked and pushes the value back to the listener and the
            // options widget.
            if (i != -1) {
                AppCompatRadioButton widget = (AppCompatRadioButton) getChildAt(i);
                widget.setChecked(true);
            }

        } catch (Exception e) {
            Logger2.error("failed to setValue " + e.getMessage());
        }

    }

    @Override
    public void setWidget(OptionsWidget widget) {
        this.widgetRef = new WeakReference<>(widget);
    }

}
