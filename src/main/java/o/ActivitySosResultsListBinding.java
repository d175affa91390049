package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_sos_results_list: the parts and service buttons show the view model's labels
 * and report their clicks to it.
 */
public class ActivitySosResultsListBinding extends SosResultsBinding {
    private AssetDetailViewModel viewModel;
    private boolean dirty = true;

    public ActivitySosResultsListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(AssetDetailViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        final AssetDetailViewModel model = viewModel;
        if (model == null) {
            return;
        }
        buyPartsButton.setText(model.getBuyPartsLabel());
        buyPartsButton.setOnClickListener(v -> model.onBuyPartsClicked());
        orderButton.setText(model.getServiceRequestLabel());
        orderButton.setOnClickListener(v -> model.onServiceRequestClicked());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof AssetDetailViewModel) {
            setViewModel((AssetDetailViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
