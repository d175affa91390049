/*
 * An edit text that acts as a text input widget. It reports its type as text, and checks itself
 * against the mandatory flag. On every edit it notifies its submit listener and copies its text
 * into the owning OptionsWidget. The listener and widget are held through weak references.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

/**
 * Text input for an options widget
 */
public class TextInputView extends AppCompatEditText implements InputWidget, TextWatcher {

    public long ctaId;
    public boolean mandatory = false;
    public WeakReference<OptionsWidget> widget;
    public WeakReference<SubmitListener> listener;


    public TextInputView(Context context) {
        super(context);
        // The view watches its own text, so afterTextChanged also runs for setValue.
        addTextChangedListener(this);
    }

    @Override
    public void setWidget(OptionsWidget widget) {
        this.widget = new WeakReference<>(widget);
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public String getType() {
        return "text";
    }

    @Override
    public long getCtaId() {
        return this.ctaId;
    }

    @Override
    public boolean isValid() {
        // The input is valid when it is not mandatory or its text is non-empty. Whitespace-only
        // text counts as filled.
        return !this.mandatory || !TextUtils.isEmpty(this.getText().toString());
    }

    @Override
    public String getValue() {
        return this.getText().toString();
    }

    @Override
    public void setValue(Object value) {
        // Null leaves the text unchanged. Any other value is set through toString, which also
        // fires afterTextChanged.
        if (value != null)
            this.setText(value.toString());
    }

    @Override
    public void setListener(SubmitListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is notified first, before the widget receives the new value.
        if (listener != null && listener.get() != null)
            listener.get().onInputChanged(this);
        if (widget != null && widget.get() != null) {
            widget.get().setValue((Object) getValue());
        }
    }
}
