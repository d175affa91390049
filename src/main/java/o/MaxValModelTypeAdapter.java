/*
 * Gson TypeAdapter that converts PMAssetOccurrenceRationalizationResponse.MaxValModel to and from
 * JSON with three fields: maxDate, maxValue and smuType. Names are written by numeric id through
 * fieldWriter and identified by id through selector when read. The values use Gson's String and
 * Double adapters. When TypeAdapterResolver.requireExpose(gson) is set, nothing is written inside
 * the object and every value read is skipped.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class MaxValModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Turns each incoming property name into the id that picks the field to fill.
     */
    private FieldIdReader selector;
    private Gson gson;
    private FieldNameWriter fieldWriter;

    public MaxValModelTypeAdapter(final Gson gson, final FieldIdReader selector, final FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written and matched through numeric ids.
    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
    	// A null model is written as a JSON null.
    	if(value == null)
    	{
    		out.nullValue();
    		return;
    	}
    	final PMAssetOccurrenceRationalizationResponse.MaxValModel object = (PMAssetOccurrenceRationalizationResponse.MaxValModel)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // The string fields are written only when requireExpose is unset and the object is not the
        // same reference as the field's value.
        if ((Object) object != object.maxDate && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 254);
            TypeAdapterResolver.resolve(gson, String.class, object.maxDate).write(out, object.maxDate);
        }
        // maxValue is written whenever TypeAdapterResolver.requireExpose(gson) is unset, through the adapter
        // for Double.TYPE.
        if (!TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 281);
            final Double maxValue = object.maxValue;
            // The adapter is chosen for the primitive double type, with the boxed value as its
            // runtime argument.
            TypeAdapterResolver.resolve(gson, Double.TYPE, maxValue).write(out, maxValue);
        }
        if ((Object) object != object.smuType && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 504);
            TypeAdapterResolver.resolve(gson, String.class, object.smuType).write(out, object.smuType);
        }
        out.endObject();
    }

    /**
     * Reads one MaxValModel. A JSON null yields null and unknown names are skipped. Every value is
     * skipped when TypeAdapterResolver.requireExpose(gson) is set.
     */
    @Override
    public final Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PMAssetOccurrenceRationalizationResponse.MaxValModel object;
        object = new PMAssetOccurrenceRationalizationResponse.MaxValModel();
        final Gson gson = this.gson;
        final FieldIdReader selector = this.selector;
        in.beginObject();
        while (in.hasNext()) {
            // Consumes the name, leaving the value as the next token.
            final int selectName = selector.nextFieldId(in);
            final boolean b = in.peek() != JsonToken.NULL;
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // For ids 36 and 137, a null sets the string field to null and falls through to
                // nextNull; otherwise the string is read and the loop continues.
                if (selectName == 36) {
                    if (b) {
                        object.smuType = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.smuType = null;
                }
                else if (selectName == 137) {
                    if (b) {
                        object.maxDate = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.maxDate = null;
                }
                else {
                    // Any id other than 36, 137 and 294 has its value skipped.
                    if (selectName != 294) {
                        in.skipValue();
                        continue;
                    }
                    // For id 294, a JSON null is consumed without assigning, so maxValue keeps
                    // whatever value the new model started with.
                    if (!b) {
                        in.nextNull();
                        continue;
                    }
                    // A non-null value is read through the boxed Double adapter and stored.
                    object.maxValue = gson.getAdapter(Double.class).read(in);
                    continue;
                }
                // Consumes the null token left by the string cases above.
                in.nextNull();
                continue;
            }
            // Reached when requireExpose is set, so the value is skipped unassigned.
            in.skipValue();
        }
        in.endObject();
        return object;
    }
}
