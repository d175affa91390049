/*
 * Gson type adapter that writes and reads PMAssetOccurrenceRationalizationResponse field by field,
 * using numeric field ids in place of property names. Writing emits each field's name through the
 * FieldNameWriter by id, then serializes the value with an adapter resolved for its declared type.
 * Reading asks the FieldIdReader for the id of each name and dispatches on it in a switch. Both
 * directions drop every field when TypeAdapterResolver.requireExpose(gson) returns true.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;
import common.ShiftAllModelListType;

import java.io.IOException;

public final class PMAssetOccurrenceRationalizationResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private FieldIdReader fieldIdReader;
    private FieldNameWriter nameWriter;
    private Gson gson;

    public PMAssetOccurrenceRationalizationResponseAdapter (Gson gson, FieldIdReader fieldIdReader, FieldNameWriter nameWriter) {
        super();
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        // A null response becomes JSON null, not an empty object.
        if (obj == null) {
            out.nullValue();
        } else {

            final PMAssetOccurrenceRationalizationResponse value = (PMAssetOccurrenceRationalizationResponse) obj;
            final Gson gson = this.gson;
            final FieldNameWriter nameWriter = this.nameWriter;
            out.beginObject();

            // Every field is written only while TypeAdapterResolver.requireExpose(gson) is false. When it is
            // true the output is an empty object.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // completionType is written with the int type, and no condition besides the expose
                // check guards it.
                nameWriter.writeName(out, 55);
                Class<Integer> type = int.class;
                Integer completionType = value.completionType;
                TypeAdapterResolver.resolve(gson, type, completionType).write(out, completionType);
            }
            if (value != value.deviationFromActual) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 642);
                    // The list fields pass a TypeToken instance rather than a Class, so the
                    // adapter is resolved for the full generic list type.
                    TypeAdapterResolver.resolve(gson, new DeviationModelListTypeToken(), value.deviationFromActual).write(out, value.deviationFromActual);
                }
            }
            if ((Object) value != value.lowerIntervalId) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 677);
                    TypeAdapterResolver.resolve(gson, String.class, value.lowerIntervalId).write(out, value.lowerIntervalId);
                }
            }
            if (value != value.maxValueForAdditionalService) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 290);
                    TypeAdapterResolver.resolve(gson, new MaxValModelListTypeToken(), value.maxValueForAdditionalService).write(out, value.maxValueForAdditionalService);
                }
            }
            if (value != value.maxValueForNextServiceShift) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 664);
                    TypeAdapterResolver.resolve(gson, new MaxValModelListTypeToken(), value.maxValueForNextServiceShift).write(out, value.maxValueForNextServiceShift);
                }
            }
            if (value != value.minValueForAdditionalService) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 599);
                    TypeAdapterResolver.resolve(gson, new MinValModelListTypeToken(), value.minValueForAdditionalService).write(out, value.minValueForAdditionalService);
                }
            }
            if (value != value.minValueForNextServiceShift) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 569);
                    TypeAdapterResolver.resolve(gson, new MinValModelListTypeToken(), value.minValueForNextServiceShift).write(out, value.minValueForNextServiceShift);
                }
            }
            if (value != value.shiftAllValue) {
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    nameWriter.writeName(out, 151);
                    TypeAdapterResolver.resolve(gson, new ShiftAllModelListType(), value.shiftAllValue).write(out, value.shiftAllValue);
                }
            }
            out.endObject();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A top-level JSON null is skipped and yields null rather than an empty instance.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Starts from a freshly constructed instance, so fields whose ids never appear keep the
        // constructor's values.
        PMAssetOccurrenceRationalizationResponse instance = new PMAssetOccurrenceRationalizationResponse();

        final Gson gson = this.gson;
        final FieldIdReader fieldIdReader = this.fieldIdReader;
        in.beginObject();
        while (in.hasNext()) {
            // Reads the next property name and maps it to an int id, leaving the value token
            // unread.
            final int m = fieldIdReader.nextFieldId(in);
            // Peeks at the value after the name to tell a JSON null from real data.
            boolean doRead = in.peek() != JsonToken.NULL;
            // When expose is required, every value falls through to skipValue below, so the result
            // keeps only constructor values.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                switch (m) {
                    case 57:
                        // In each case a non-null value is read by its adapter and the loop
                        // continues. A null sets the field to null and breaks out to nextNull.
                        if (doRead) {
                            instance.maxValueForNextServiceShift = gson.getAdapter(new MaxValModelListTypeToken()).read(in);
                            continue;
                        }
                        instance.maxValueForNextServiceShift = null;
                        break;
                    case 309:
                        if (doRead) {
                            instance.lowerIntervalId = gson.getAdapter(String.class).read(in);
                            continue;
                        }
                        instance.lowerIntervalId = null;
                        break;
                    case 425:
                        if (doRead) {
                            instance.minValueForNextServiceShift = gson.getAdapter(new MinValModelListTypeToken()).read(in);
                            continue;
                        }
                        instance.minValueForNextServiceShift = null;
                        break;
                    // For id 493 a JSON null leaves completionType as constructed instead of
                    // clearing it.
                    case 493:
                        if (doRead) {
                            instance.completionType = gson.getAdapter(Integer.class).read(in);
                            continue;
                        }
                        break;
                    case 509:
                        if (doRead) {
                            instance.deviationFromActual = gson.getAdapter(new DeviationModelListTypeToken()).read(in);
                            continue;
                        }
                        instance.deviationFromActual = null;
                        break;
                    case 581:
                        if (doRead) {
                            instance.shiftAllValue = gson.getAdapter(new ShiftAllModelListType()).read(in);
                            continue;
                        }
                        instance.shiftAllValue = null;
                        break;
                    case 670:
                        if (doRead) {
                            instance.minValueForAdditionalService = gson.getAdapter(new MinValModelListTypeToken()).read(in);
                            continue;
                        }
                        instance.minValueForAdditionalService = null;
                        break;
                    case 701:
                        if (doRead) {
                            instance.maxValueForAdditionalService = gson.getAdapter(new MaxValModelListTypeToken()).read(in);
                            continue;
                        }
                        instance.maxValueForAdditionalService = null;
                        break;
                    // Unknown ids have their value skipped, whether null or not.
                    default:
                        in.skipValue();
                        continue;
                }
                // Consumes the JSON null that the null branch left unread; without it the next
                // nextFieldId call would meet a value where it expects a name. For id 309 followed
                // by null, lowerIntervalId becomes null, the switch breaks and this call eats the
                // null.
                in.nextNull();
                continue;
            }
            in.skipValue();
        }
        // Relies on every value having been consumed above, which each branch does.
        in.endObject();
        return instance;
    }
}
