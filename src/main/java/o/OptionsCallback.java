package o;

import com.cat.corelink.model.internal.OptionsModel;

import java.util.List;

/**
 * Callback interface that receives a list of options.
 */
public interface OptionsCallback {

    /**
     * Called with the options once they are available.
     * @param newDisplayedOptions the updated list of options
     */
    void callback(List<OptionsModel> newDisplayedOptions);
}
