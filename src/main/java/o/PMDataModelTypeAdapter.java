/*
 * Converts PMDataModel to and from JSON for Gson, naming each property by a numeric id instead of
 * a literal name. write hands each id to FieldNameWriter and each value to the adapter
 * TypeAdapterResolver picks for its declared type. read turns each incoming name into an id with
 * FieldIdReader and dispatches on it. The id written for a field differs from the id read for it,
 * such as 562 out and 8 in for baseCycleList, so both helpers must agree on every pair. When
 * TypeAdapterResolver.requireExpose returns true for the Gson instance, write emits an empty
 * object and read skips every value.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMDataModel;
import com.cat.corelink.model.cat2.PMUtilizationModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class PMDataModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Turns each property name read from JSON into the numeric id that the read switch matches.
     */
    private FieldIdReader fieldIndexReader;
    /**
     * Writes the property name for the numeric id that write passes to it.
     */
    private FieldNameWriter fieldNameWriter;

    public PMDataModelTypeAdapter(Gson gson, FieldIdReader fieldIndexReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        PMDataModel model = (PMDataModel) value;
        Gson context = gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        out.beginObject();
        // reference comparison of the model with its own field value
        if ((Object) model != model.baseCycleList && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 562);
            TypeAdapterResolver.resolve(context, new TypeToken<List<PMAssetBaseCycleModel>>() {}, (Object) model.baseCycleList).write(out, model.baseCycleList);
        }
        // hasOverdueOccurrences has no identity check and is written whenever requireExpose is
        // false, using the primitive boolean adapter.
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 236);
            TypeAdapterResolver.resolve(context, Boolean.TYPE, (Object) model.hasOverdueOccurrences).write(out, model.hasOverdueOccurrences);
        }
        if ((Object) model != model.intervalResponseMap && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 710);
            // read uses the same PmIntervalsCallback token class, under id 642, so both directions
            // resolve an adapter for the same map type.
            TypeAdapterResolver.resolve(context, new PmIntervalsCallback(), (Object) model.intervalResponseMap).write(out, model.intervalResponseMap);
        }
        if ((Object) model != model.intervalUtilizationMap && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 397);
            TypeAdapterResolver.resolve(context, new TypeToken<Map<String, PMUtilizationModel>>() {}, (Object) model.intervalUtilizationMap).write(out, model.intervalUtilizationMap);
        }
        if ((Object) model != model.occurrenceChecklistMap && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 41);
            TypeAdapterResolver.resolve(context, new TypeToken<Map<String, List<PMAssetOccurrenceChecklistResponse>>>() {}, (Object) model.occurrenceChecklistMap).write(out, model.occurrenceChecklistMap);
        }
        if ((Object) model != model.occurrenceRationalizationMap && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 50);
            TypeAdapterResolver.resolve(context, new PmAssetRationalizationMapToken(), (Object) model.occurrenceRationalizationMap).write(out, model.occurrenceRationalizationMap);
        }
        if ((Object) model != model.occurrenceResponseMap && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 371);
            TypeAdapterResolver.resolve(context, new OccurrenceMapHolder(), (Object) model.occurrenceResponseMap).write(out, model.occurrenceResponseMap);
        }
        if ((Object) model != model.pmAssetState && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 260);
            TypeAdapterResolver.resolve(context, PMAssetEnrollmentStateResponse.class, (Object) model.pmAssetState).write(out, model.pmAssetState);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // skipValue consumes the null token, so the caller's reader is positioned after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMDataModel model = new PMDataModel();
        Gson context = this.gson;
        FieldIdReader indexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // After nextFieldId the reader sits on the value, and peek only inspects it, so
            // hasValue tells null apart from a real value without consuming anything.
            int index = indexReader.nextFieldId(reader);
            boolean hasValue = true;
            if (reader.peek() == JsonToken.NULL) {
                hasValue = false;
            }
            if (!TypeAdapterResolver.requireExpose(context)) {
                // A present value is read, and continue jumps to the next name. A null value
                // either clears the field or, for hasOverdueOccurrences, leaves it, and then break
                // drops to nextNull below. For example, a property whose id is 136 with value null
                // sets occurrenceRationalizationMap to null, and nextNull then consumes the null.
                switch (index) {
                    case 8:
                        if (!hasValue) {
                            model.baseCycleList = null;
                            break;
                        } else {
                            model.baseCycleList = (List) context.getAdapter(new TypeToken<List<PMAssetBaseCycleModel>>() {}).read(reader);
                            continue;
                        }
                    case 40:
                        if (!hasValue) {
                            break;
                        } else {
                            // Reads through the boxed Boolean adapter; JSON null never reaches
                            // this line.
                            model.hasOverdueOccurrences = context.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                    case 136:
                        if (!hasValue) {
                            model.occurrenceRationalizationMap = null;
                            break;
                        } else {
                            model.occurrenceRationalizationMap = (Map) context.getAdapter(new PmAssetRationalizationMapToken()).read(reader);
                            continue;
                        }
                    case 215:
                        if (!hasValue) {
                            model.occurrenceChecklistMap = null;
                            break;
                        } else {
                            model.occurrenceChecklistMap = (Map) context.getAdapter(new TypeToken<Map<String, List<PMAssetOccurrenceChecklistResponse>>>() {}).read(reader);
                            continue;
                        }
                    case 354:
                        if (!hasValue) {
                            model.occurrenceResponseMap = null;
                            break;
                        } else {
                            model.occurrenceResponseMap = (Map) context.getAdapter(new OccurrenceMapHolder()).read(reader);
                            continue;
                        }
                    case 508:
                        if (!hasValue) {
                            model.intervalUtilizationMap = null;
                            break;
                        } else {
                            model.intervalUtilizationMap = (Map) context.getAdapter(new TypeToken<Map<String, PMUtilizationModel>>() {}).read(reader);
                            continue;
                        }
                    case 642:
                        if (!hasValue) {
                            model.intervalResponseMap = null;
                            break;
                        } else {
                            model.intervalResponseMap = (Map) context.getAdapter(new PmIntervalsCallback()).read(reader);
                            continue;
                        }
                    case 685:
                        if (!hasValue) {
                            model.pmAssetState = null;
                            break;
                        } else {
                            model.pmAssetState = context.getAdapter(PMAssetEnrollmentStateResponse.class).read(reader);
                            continue;
                        }
                    default:
                        // Unknown ids skip the whole value, nested objects included, so extra
                        // properties from the server do not stop parsing.
                        reader.skipValue();
                        continue;
                }
                // Reached only through break, that is, for a null value whose id is known.
                reader.nextNull();
            } else {
                // requireExpose is checked per property, so when it is true every value is skipped
                // and the model comes back with its constructor values.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; a model is always returned from this point.
        reader.endObject();
        return model;
    }
}
