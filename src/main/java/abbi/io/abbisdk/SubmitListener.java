package abbi.io.abbisdk;

/**
 * Collects a form's inputs and the views that submit it, and hears every input change.
 */
public interface SubmitListener {
    void registerEnableable(Enableable enableable);

    void registerInput(InputWidget input);

    void onInputChanged(InputWidget input);
}
