/*
 * Gives the details screen its header labels from string resources and its values from the stored
 * SOSModel. setSosDataModel must be called before any value getter, since those read the model
 * without a null check.
 */
package common;

import android.app.Application;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.sos.SOSModel;

import o.EvaluationUtils;

/**
 * The oil-sample result shown on the details screen.
 */
public class SosResultDetailsViewModel extends BaseViewModel<Object> {
    private SOSModel sosDataModel;

    public SosResultDetailsViewModel(Application application) {
        super(application);
    }

    public SOSModel getSosDataModel() {
        return sosDataModel;
    }

    public void setSosDataModel(SOSModel sosDataModel) {
        this.sosDataModel = sosDataModel;
    }

    public String getLabNumberHeader() {
        return getString(R.string.sos_lab_number_lbl);
    }

    public String getLabNumber() {
        return sosDataModel.getLabNumber();
    }

    public String getRating() {
        // Turns the overall evaluation into its display title through EvaluationUtils, using the
        // application context.
        return EvaluationUtils.getOverallEvaluationTile(getApplication(), sosDataModel.getOverallEvaluation());
    }

    public String getComponentHeader() {
        return getString(R.string.sos_component_lbl);
    }

    public String getComponent() {
        return sosDataModel.getComponentDesc();
    }

    public String getMeterReadingHeader() {
        return getString(R.string.sos_meter_reading_lbl);
    }

    public String getMeterReading() {
        // With no meter the reading is empty. With a meter but no units it is the meter alone.
        // Otherwise the two are joined by a space, so meter "1200" and units "HRS" give "1200
        // HRS".
        if (sosDataModel.getMeter() == null) {
            return "";
        }
        return sosDataModel.getMeterUnits() == null ? sosDataModel.getMeter() : sosDataModel.getMeter() + " " + sosDataModel.getMeterUnits();
    }

    public String getInterpretiveTextHeader() {
        return getString(R.string.sos_interpretation_lbl);
    }

    public String getInterpretiveText() {
        return sosDataModel.getInterpretationText();
    }
}
