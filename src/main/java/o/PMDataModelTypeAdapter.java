package o;

import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMDataModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Adapter for PMDataModel keyed by numeric ids. Write ids and read indices differ for the same
 * field: baseCycleList is written as 562 but matched as 8 on read.
 */
public final class PMDataModelTypeAdapter extends getConstraints_msEJaDk implements TypeAdapterMarker {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private FieldNameWriter fieldNameWriter;

    public PMDataModelTypeAdapter(Gson gson, FieldIndexReader fieldIndexReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        PMDataModel model = (PMDataModel) value;
        Gson context = gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // With the flag set, all branches are skipped and an empty object is written.
        out.beginObject();
        // reference comparison of the model with its own field value
        if ((Object) model != model.baseCycleList && !context.setEventsFilter.getApp) {
            // For these object fields, a null value is still handed to the resolved adapter. The
            // test above skips only a field that holds the model itself.
            fieldNameWriter.writeName(out, 562);
            // A new type token on each call carries the generic List element type into the adapter
            // lookup.
            TypeAdapterRuntime.resolve(context, new PMAssetBaseCycleListTypeToken(), (Object) model.baseCycleList).write(out, model.baseCycleList);
        }
        if (!context.setEventsFilter.getApp) {
            // hasOverdueOccurrences is a Boolean but is resolved with Boolean.TYPE and written
            // with no null check, unlike the other fields here.
            fieldNameWriter.writeName(out, 236);
            TypeAdapterRuntime.resolve(context, Boolean.TYPE, (Object) model.hasOverdueOccurrences).write(out, model.hasOverdueOccurrences);
        }
        if ((Object) model != model.intervalResponseMap && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 710);
            TypeAdapterRuntime.resolve(context, new IntervalResponseMapTypeToken(), (Object) model.intervalResponseMap).write(out, model.intervalResponseMap);
        }
        if ((Object) model != model.intervalUtilizationMap && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 397);
            TypeAdapterRuntime.resolve(context, new IntervalUtilizationMapTypeToken(), (Object) model.intervalUtilizationMap).write(out, model.intervalUtilizationMap);
        }
        if ((Object) model != model.occurrenceChecklistMap && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 41);
            TypeAdapterRuntime.resolve(context, new OccurrenceChecklistMapTypeToken(), (Object) model.occurrenceChecklistMap).write(out, model.occurrenceChecklistMap);
        }
        if ((Object) model != model.occurrenceRationalizationMap && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 50);
            TypeAdapterRuntime.resolve(context, new PmAssetRationalizationMapToken(), (Object) model.occurrenceRationalizationMap).write(out, model.occurrenceRationalizationMap);
        }
        if ((Object) model != model.occurrenceResponseMap && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 371);
            TypeAdapterRuntime.resolve(context, new OccurrenceResponseMapTypeToken(), (Object) model.occurrenceResponseMap).write(out, model.occurrenceResponseMap);
        }
        if ((Object) model != model.pmAssetState && !context.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 260);
            TypeAdapterRuntime.resolve(context, PMAssetEnrollmentStateResponse.class, (Object) model.pmAssetState).write(out, model.pmAssetState);
        }
        out.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null yields a null model, and skipValue consumes the token.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        PMDataModel model = new PMDataModel();
        Gson context = this.gson;
        FieldIndexReader indexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.readIndex(reader);
            boolean hasValue = true;
            if (reader.peek() == getStart_D9Ej5fM.NULL) {
                hasValue = false;
            }
            // With the flag set, every value is skipped and the model keeps its constructor
            // defaults.
            if (!context.setEventsFilter.getApp) {
                switch (index) {
                    case 8:
                        if (!hasValue) {
                            model.baseCycleList = null;
                            break;
                        } else {
                            // The lookup uses the same token class as the write side for this
                            // field.
                            model.baseCycleList = (List) context.getAdapter(new PMAssetBaseCycleListTypeToken()).read(reader);
                            continue;
                        }
                    case 40:
                        // A JSON null leaves hasOverdueOccurrences unchanged, whereas every other
                        // field in this switch is set to null.
                        if (!hasValue) {
                            break;
                        } else {
                            model.hasOverdueOccurrences = (Boolean) context.getAdapter(Boolean.class).read(reader);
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
                            model.occurrenceChecklistMap = (Map) context.getAdapter(new OccurrenceChecklistMapTypeToken()).read(reader);
                            continue;
                        }
                    case 354:
                        if (!hasValue) {
                            model.occurrenceResponseMap = null;
                            break;
                        } else {
                            model.occurrenceResponseMap = (Map) context.getAdapter(new OccurrenceResponseMapTypeToken()).read(reader);
                            continue;
                        }
                    case 508:
                        if (!hasValue) {
                            model.intervalUtilizationMap = null;
                            break;
                        } else {
                            model.intervalUtilizationMap = (Map) context.getAdapter(new IntervalUtilizationMapTypeToken()).read(reader);
                            continue;
                        }
                    case 642:
                        if (!hasValue) {
                            model.intervalResponseMap = null;
                            break;
                        } else {
                            model.intervalResponseMap = (Map) context.getAdapter(new IntervalResponseMapTypeToken()).read(reader);
                            continue;
                        }
                    case 685:
                        if (!hasValue) {
                            model.pmAssetState = null;
                            break;
                        } else {
                            model.pmAssetState = (PMAssetEnrollmentStateResponse) context.getAdapter(PMAssetEnrollmentStateResponse.class).read(reader);
                            continue;
                        }
                    default:
                        // Names without a case are skipped along with their value.
                        reader.skipValue();
                        continue;
                }
                // Reached only through a break taken on a JSON null value. It consumes that null
                // before the next name is read.
                reader.nextNull();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return model;
    }
}
