/*
 * Adapts a PMAssetOccurrenceModel to the ModuleListItem interface, holding the model and returning
 * that same reference from getModel.
 */
package common;

import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;

import o.ModuleListItem;

public class PMAssetOccurrenceItem implements ModuleListItem {
    private final PMAssetOccurrenceModel model;

    public PMAssetOccurrenceItem(PMAssetOccurrenceModel model) {
        this.model = model;
    }

    public PMAssetOccurrenceModel getModel() {
        return model;
    }
}
