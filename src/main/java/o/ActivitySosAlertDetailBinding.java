package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cat.corelink.model.cat.sos.SOSModel;

import common.SosResultDetailsViewModel;

/**
 * Binding of activity_sos_alert_detail: shows the fields of the view model's oil-sample result.
 */
public class ActivitySosAlertDetailBinding extends SosResultDetailsBinding {
    private SosResultDetailsViewModel viewModel;
    private boolean dirty = true;

    public ActivitySosAlertDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SosResultDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        SOSModel model = viewModel != null ? viewModel.getSosDataModel() : null;
        if (model == null) {
            return;
        }
        overallBadge.setText(EvaluationUtils.getOverallEvaluationTile(getRoot().getContext(), model.getOverallEvaluation()));
        labNumberText.setText(model.getLabNumber());
        sampleDateText.setText(model.getDisplaySampleDate());
        componentText.setText(model.getComponentDesc());
        meterText.setText(model.getMeter() == null ? "" : model.getMeter() + " " + (model.getMeterUnits() == null ? "" : model.getMeterUnits()));
        interpretationDateText.setText(model.interpretationDate);
        interpretationText.setText(model.getInterpretationText());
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
        if (value instanceof SosResultDetailsViewModel) {
            setViewModel((SosResultDetailsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
