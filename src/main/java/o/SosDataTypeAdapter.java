package o;

import com.cat.corelink.model.cat.sos.SOSDataResponseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for SOSDataResponseModel that reads and writes only the sosDataList field.
 */
public final class SosDataTypeAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable fieldNameSelector;
    private getPreviousGlobalPosition_F1C5BW0 fieldWriter;

    public SosDataTypeAdapter(Gson gson, getSelectable fieldNameSelector, getPreviousGlobalPosition_F1C5BW0 fieldWriter) {
        this.gson = gson;
        this.fieldNameSelector = fieldNameSelector;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        // A null model is written as a JSON null.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        SOSDataResponseModel model = (SOSDataResponseModel) obj;
        Gson gson = this.gson;
        getPreviousGlobalPosition_F1C5BW0 fieldWriter = this.fieldWriter;
        writer.beginObject();
        // When the flag on gson's setEventsFilter is set, the list is omitted and an empty object
        // is written.
        if (model != model.sosDataList && !gson.setEventsFilter.getApp) {
            fieldWriter.getApp(writer, 9);
            getTextDelegate.restart(gson, new lambda$executeMeteringAction$3$androidx_camera_camera2_internal_FocusMeteringControl(), model.sosDataList).write(writer, model.sosDataList);
        }
        writer.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null is consumed and read as a null model.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        SOSDataResponseModel model = new SOSDataResponseModel();
        Gson gson = this.gson;
        getSelectable fieldNameSelector = this.fieldNameSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            // Each field name is mapped to an index. Only index 570 fills sosDataList, and every
            // other field is skipped.
            int fieldIndex = fieldNameSelector.restart(reader);
            boolean notNull = reader.peek() != getStart_D9Ej5fM.NULL;
            // With the flag set, every field is skipped, so the model keeps its constructor
            // defaults.
            if (gson.setEventsFilter.getApp || fieldIndex != 570) {
                reader.skipValue();
            } else if (notNull) {
                model.sosDataList = (List) gson.getAdapter(new lambda$executeMeteringAction$3$androidx_camera_camera2_internal_FocusMeteringControl()).read(reader);
            } else {
                // An explicit null clears the list and must still consume the null token.
                model.sosDataList = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return model;
    }
}
