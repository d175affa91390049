/*
 * Converts PMDueParameterModel to and from JSON for Gson by numeric property ids. write emits
 * firstOccurrence, frequency, smuType, smuValue and startDate in that order through
 * FieldNameWriter. read matches the ids from FieldIdReader in a switch. Unlike the sibling
 * adapters, each null branch consumes its own null token before break, so nothing follows the
 * switch.
 */
package o;

import com.cat.corelink.model.cat2.PMDueParameterModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class PMDueParameterModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldIndexReader;
    private FieldNameWriter fieldNameWriter;

    public PMDueParameterModelTypeAdapter(Gson gson, FieldIdReader fieldIndexReader, FieldNameWriter fieldNameWriter) {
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
        PMDueParameterModel model = (PMDueParameterModel) value;
        Gson context = gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        out.beginObject();
        if (!TypeAdapterResolver.requireExpose(context)) {
            // The written ids 509, 242, 504, 12 and 141 pair with the read ids 759, 671, 36, 427
            // and 770, in the same field order.
            fieldNameWriter.writeName(out, 509);
            TypeAdapterResolver.resolve(context, Double.TYPE, (Object) Double.valueOf(model.firstOccurrence)).write(out, Double.valueOf(model.firstOccurrence));
        }
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 242);
            // frequency and smuValue are ints, boxed with Integer.valueOf so that the primitive
            // int adapter can write them.
            TypeAdapterResolver.resolve(context, Integer.TYPE, (Object) Integer.valueOf(model.frequency)).write(out, Integer.valueOf(model.frequency));
        }
        // reference comparison of the model with its own field value
        if ((Object) model != model.smuType && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 504);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.smuType).write(out, model.smuType);
        }
        if (!TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 12);
            TypeAdapterResolver.resolve(context, Integer.TYPE, (Object) Integer.valueOf(model.smuValue)).write(out, Integer.valueOf(model.smuValue));
        }
        if ((Object) model != model.startDate && !TypeAdapterResolver.requireExpose(context)) {
            fieldNameWriter.writeName(out, 141);
            TypeAdapterResolver.resolve(context, String.class, (Object) model.startDate).write(out, model.startDate);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMDueParameterModel model = new PMDueParameterModel();
        Gson context = this.gson;
        FieldIdReader indexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.nextFieldId(reader);
            boolean hasValue = true;
            if (reader.peek() == JsonToken.NULL) {
                hasValue = false;
            }
            if (!TypeAdapterResolver.requireExpose(context)) {
                // Each null branch calls nextNull itself, and break then ends the switch, after
                // which the loop moves to the next name. Without nextNull, the null would stay
                // unconsumed for the next nextFieldId call.
                switch (index) {
                    case 36:
                        if (!hasValue) {
                            model.smuType = null;
                            reader.nextNull();
                            break;
                        } else {
                            model.smuType = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    case 427:
                        if (!hasValue) {
                            // smuValue is an int, so JSON null leaves it unchanged.
                            reader.nextNull();
                            break;
                        } else {
                            // A JSON number with a fraction, such as 2.5, fails in Gson's Integer
                            // adapter instead of being truncated.
                            model.smuValue = context.getAdapter(Integer.class).read(reader).intValue();
                            continue;
                        }
                    case 671:
                        if (!hasValue) {
                            reader.nextNull();
                            break;
                        } else {
                            model.frequency = context.getAdapter(Integer.class).read(reader).intValue();
                            continue;
                        }
                    case 759:
                        if (!hasValue) {
                            reader.nextNull();
                            break;
                        } else {
                            model.firstOccurrence = context.getAdapter(Double.class).read(reader).doubleValue();
                            continue;
                        }
                    case 770:
                        if (!hasValue) {
                            model.startDate = null;
                            reader.nextNull();
                            break;
                        } else {
                            model.startDate = context.getAdapter(String.class).read(reader);
                            continue;
                        }
                    default:
                        // Unknown ids discard their value, nested content included.
                        reader.skipValue();
                        continue;
                }
            } else {
                // With requireExpose true, each value is skipped, leaving the constructor values.
                reader.skipValue();
            }
        }
        reader.endObject();
        return model;
    }
}
