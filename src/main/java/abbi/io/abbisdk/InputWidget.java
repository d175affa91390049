package abbi.io.abbisdk;

/**
 * An answer field of a survey or form (text, check boxes, radio group, rating).
 */
public interface InputWidget {
    String getType();

    long getCtaId();

    boolean isValid();

    Object getValue();

    void setValue(Object value);

    void setListener(SubmitListener listener);

    void setWidget(OptionsWidget widget);
}
