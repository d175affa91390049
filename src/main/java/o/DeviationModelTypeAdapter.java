package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Gson adapter for DeviationModel with numeric field ids. deviationValue is written as a double
 * and smuType as a String.
 */
public final class DeviationModelTypeAdapter extends getConstraints_msEJaDk implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldIdWriter fieldIdWriter;

    public DeviationModelTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldIdWriter fieldIdWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldIdWriter = fieldIdWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        PMAssetOccurrenceRationalizationResponse.DeviationModel deviationModel = (PMAssetOccurrenceRationalizationResponse.DeviationModel) obj;
        Gson gson = this.gson;
        FieldIdWriter fieldIdWriter = this.fieldIdWriter;
        writer.beginObject();
        // With the getApp flag on gson.setEventsFilter set, both fields are omitted and the output
        // is {}.
        if (!gson.setEventsFilter.getApp) {
            fieldIdWriter.writeFieldName(writer, 209);
            Double d = deviationModel.deviationValue;
            TypeAdapterResolver.resolve(gson, double.class, d).write(writer, d);
        }
        // the model is never the same object as its string, so only the exclusion flag decides
        if ((Object) deviationModel != deviationModel.smuType && !gson.setEventsFilter.getApp) {
            fieldIdWriter.writeFieldName(writer, 504);
            String str = deviationModel.smuType;
            TypeAdapterResolver.resolve(gson, String.class, str).write(writer, str);
        }
        writer.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetOccurrenceRationalizationResponse.DeviationModel deviationModel = new PMAssetOccurrenceRationalizationResponse.DeviationModel();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(reader);
            boolean hasValue = reader.peek() != getStart_D9Ej5fM.NULL;
            // With the getApp flag set, nothing is assigned and the model keeps its defaults.
            if (!gson.setEventsFilter.getApp) {
                // Id 36 fills smuType and id 190 fills deviationValue. Other ids are skipped.
                if (fieldId == 36) {
                    if (hasValue) {
                        deviationModel.smuType = (String) gson.getAdapter(String.class).read(reader);
                    } else {
                        deviationModel.smuType = null;
                        reader.nextNull();
                    }
                    continue;
                }
                if (fieldId == 190) {
                    if (hasValue) {
                        // This unboxes into the primitive field. The hasValue check keeps JSON
                        // null away from the unboxing.
                        deviationModel.deviationValue = ((Double) gson.getAdapter(Double.class).read(reader)).doubleValue();
                    } else {
                        // A null cannot be stored in the double. Only the token is consumed, and
                        // deviationValue keeps its constructor value.
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // unknown or excluded field
            reader.skipValue();
        }
        reader.endObject();
        return deviationModel;
    }
}
