package common;

import com.cat.corelink.model.internal.OptionsModel;

import java.util.List;

/**
 * Told the selected options each time the selection of a list of options changes.
 */
public interface OptionsChangeListener {
    void callback(List<OptionsModel> selectedOptions);
}
