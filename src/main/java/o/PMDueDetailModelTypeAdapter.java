/*
 * Converts PMDueDetailModel to and from JSON for Gson. write passes the string fields to the
 * String adapter and the four double fields, boxed, to the double adapter that TypeAdapterResolver
 * picks, in a fixed order. read maps each incoming name to an id through FieldIdReader and assigns
 * the matching field. JSON null clears a string field but leaves a double field as it was, and
 * unknown ids are skipped.
 */
package o;

import com.cat.corelink.model.cat2.PMDueDetailModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Adapter for PMDueDetailModel that addresses fields by numeric ids. The ids given to writeName
 * differ from the indices readIndex returns: smuType is written as 504 but matched as 36 on read.
 * Both numbers must stay in step with FieldNameWriter and FieldIdReader.
 */
public final class PMDueDetailModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldIndexReader;
    private FieldNameWriter fieldNameWriter;

    public PMDueDetailModelTypeAdapter(Gson gson, FieldIdReader fieldIndexReader, FieldNameWriter fieldNameWriter) {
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
        PMDueDetailModel model = (PMDueDetailModel) value;
        Gson context = gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // With TypeAdapterResolver.requireExpose(context) set, every branch below is skipped and the output is
        // an empty object.
        out.beginObject();
        // reference comparison of the model with its own field value
        if ((Object) model != model.actualDueDate && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 791);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.actualDueDate).write(out, model.actualDueDate);
        }
        // Double fields are primitives, so there is no identity check; they are written whenever
        // requireExpose is false, boxed with Double.valueOf.
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 132);
            TypeAdapterResolver.resolve(context, Double.TYPE, (Object) Double.valueOf(model.actualLogValue)).write(out, Double.valueOf(model.actualLogValue));
        }
        if ((Object) model != model.actualSmuValue && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 110);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.actualSmuValue).write(out, model.actualSmuValue);
        }
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 261);
            TypeAdapterResolver.resolve(context, Double.TYPE, (Object) Double.valueOf(model.dueAt)).write(out, Double.valueOf(model.dueAt));
        }
        if ((Object) model != model.dueDate && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 658);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.dueDate).write(out, model.dueDate);
        }
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 663);
            TypeAdapterResolver.resolve(context, Double.TYPE, (Object) Double.valueOf(model.dueIn)).write(out, Double.valueOf(model.dueIn));
        }
        if ((Object) model != model.dueStatus && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 305);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.dueStatus).write(out, model.dueStatus);
        }
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 742);
            TypeAdapterResolver.resolve(context, Double.TYPE, (Object) Double.valueOf(model.intervalDuration)).write(out, Double.valueOf(model.intervalDuration));
        }
        if ((Object) model != model.smuType && !TypeAdapterResolver.requireExpose(context)) {
            // 504 on write and 36 on read are the same pair that PMDueParameterModelTypeAdapter
            // uses for its own smuType.
            fieldNameWriter.writeName(out, 504);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.smuType).write(out, model.smuType);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMDueDetailModel model = new PMDueDetailModel();
        Gson context = this.gson;
        FieldIdReader indexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // The reader is now on the value, and peek only inspects it without consuming it.
            int index = indexReader.nextFieldId(reader);
            boolean hasValue = true;
            if (reader.peek() == JsonToken.NULL) {
                hasValue = false;
            }
            if (!TypeAdapterResolver.requireExpose(context)) {
                // Read ids: 36 smuType, 79 actualLogValue, 296 dueStatus, 503 dueDate, 534 dueAt,
                // 611 intervalDuration, 635 actualSmuValue, 655 actualDueDate, 766 dueIn.
                switch (index) {
                    case 36:
                        if (!hasValue) {
                            model.smuType = null;
                            break;
                        } else {
                            model.smuType = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 79:
                        // A null cannot be stored in the double actualLogValue, so the field is
                        // left unchanged and only the null token is consumed below.
                        if (!hasValue) {
                            break;
                        } else {
                            // doubleValue unboxes a non-null result, because a JSON null was
                            // already sent to the branch above.
                            model.actualLogValue = context.getAdapter(Double.class).read(reader).doubleValue();
                            continue;
                        }
                    case 296:
                        if (!hasValue) {
                            model.dueStatus = null;
                            break;
                        } else {
                            model.dueStatus = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 503:
                        if (!hasValue) {
                            model.dueDate = null;
                            break;
                        } else {
                            model.dueDate = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 534:
                        if (!hasValue) {
                            break;
                        } else {
                            model.dueAt = context.getAdapter(Double.class).read(reader).doubleValue();
                            continue;
                        }
                    case 611:
                        if (!hasValue) {
                            break;
                        } else {
                            model.intervalDuration = context.getAdapter(Double.class).read(reader).doubleValue();
                            continue;
                        }
                    case 635:
                        if (!hasValue) {
                            model.actualSmuValue = null;
                            break;
                        } else {
                            model.actualSmuValue = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 655:
                        if (!hasValue) {
                            model.actualDueDate = null;
                            break;
                        } else {
                            model.actualDueDate = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 766:
                        if (!hasValue) {
                            break;
                        } else {
                            model.dueIn = context.getAdapter(Double.class).read(reader).doubleValue();
                            continue;
                        }
                    default:
                        // Unknown ids discard the whole value, including nested arrays or objects.
                        reader.skipValue();
                        continue;
                }
                // Runs only after break, that is, for a known id whose value is null. It consumes
                // that null so the next name can be read.
                reader.nextNull();
            } else {
                // With requireExpose true, every value is skipped and the model keeps its
                // constructor values.
                reader.skipValue();
            }
        }
        reader.endObject();
        return model;
    }
}
