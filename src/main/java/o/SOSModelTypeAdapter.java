/*
 * Converts an SOSModel to a JSON object and back through Gson. The write path emits ten string
 * fields and two int fields in a fixed order, each under a numeric name id passed to the
 * FieldNameWriter. The read path builds a new model, takes an id for each JSON name from the
 * FieldIdReader, and assigns the matching field. TypeAdapterResolver.requireExpose(gson) is
 * checked for every field in both directions, and when it is true read discards every value.
 * Unknown ids are skipped; a JSON null clears a string field and leaves the two ints untouched.
 */
package o;

import com.cat.corelink.model.cat.sos.SOSModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Holds one Gson together with its name reader and writer; all three are assigned only in the
 * constructor.
 */
public final class SOSModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Used only by read, to turn each incoming JSON name into the integer id that the branch chain
     * compares.
     */
    private FieldIdReader nameSelector;
    /**
     * Used only by write, which passes it a numeric id per field instead of a literal key.
     */
    private FieldNameWriter nameWriter;

    public SOSModelTypeAdapter(Gson gson, FieldIdReader nameSelector, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.nameWriter = nameWriter;
    }

    /**
     * Writes one JSON object. A field is skipped only if it refers to the model itself or
     * TypeAdapterResolver.requireExpose(gson) is set; with the flag set the result is {}. Null strings pass
     * the reference test and are still written under their names.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        SOSModel model = (SOSModel) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        if (((Object) model != model.componentDesc) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 190);
            TypeAdapterResolver.resolve(gson, String.class, model.componentDesc).write(writer, model.componentDesc);
        }
        if (((Object) model != model.componentId) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 127);
            TypeAdapterResolver.resolve(gson, String.class, model.componentId).write(writer, model.componentId);
        }
        if (((Object) model != model.interpretationDate) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 332);
            TypeAdapterResolver.resolve(
                    gson, String.class, model.interpretationDate).write(writer, model.interpretationDate);
        }
        if (((Object) model != model.interpretationText) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 265);
            TypeAdapterResolver.resolve(
                    gson, String.class, model.interpretationText).write(writer, model.interpretationText);
        }
        if (((Object) model != model.labNumber) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 600);
            TypeAdapterResolver.resolve(gson, String.class, model.labNumber).write(writer, model.labNumber);
        }
        if (((Object) model != model.meter) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 49);
            TypeAdapterResolver.resolve(gson, String.class, model.meter).write(writer, model.meter);
        }
        if (((Object) model != model.meterUnits) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 68);
            TypeAdapterResolver.resolve(gson, String.class, model.meterUnits).write(writer, model.meterUnits);
        }
        if (((Object) model != model.overallEvaluation) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 131);
            TypeAdapterResolver.resolve(
                    gson, String.class, model.overallEvaluation).write(writer, model.overallEvaluation);
        }
        if (((Object) model != model.sampleDate) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 611);
            TypeAdapterResolver.resolve(gson, String.class, model.sampleDate).write(writer, model.sampleDate);
        }
        // The two int fields are boxed with Integer.valueOf for the adapter resolved through
        // Integer.TYPE, once for the lookup and once for the write.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 695);
            TypeAdapterResolver.resolve(
                    gson, Integer.TYPE, Integer.valueOf(model.sampleId)).write(writer, Integer.valueOf(model.sampleId));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 550);
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(model.sampleStatus)).write(writer, Integer.valueOf(model.sampleStatus));
        }
        if (((Object) model != model.serialNumber) && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 470);
            TypeAdapterResolver.resolve(
                    gson, String.class, model.serialNumber).write(writer, model.serialNumber);
        }
        // Key order follows the blocks above; read does not depend on it.
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek leaves the token in place, so skipValue consumes the null before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields not present in the JSON keep whatever values this new model starts with.
        SOSModel model = new SOSModel();
        Gson gson = this.gson;
        FieldIdReader nameSelector = this.nameSelector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The name reader maps each JSON name to a field index.
            int nextName = nameSelector.nextFieldId(jsonReader);
            // XOR with true negates the comparison, so hasValue is true for any token except JSON
            // null. Because peek does not consume, every branch below either reads the value or
            // calls nextNull so the reader moves forward.
            boolean hasValue = true ^ (jsonReader.peek() == JsonToken.NULL);
            // requireExpose is evaluated again for every name; while it is true each value is
            // discarded and the returned model stays as constructed.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // Ids are compared in ascending order, and the first equal one selects the field;
                // anything else is skipped. For example, id 393 passes the tests for 65 through
                // 274, stops at 393 and sets interpretationDate, while id 400 falls through every
                // test to skipValue. These ids are not the numbers that write uses.
                if (nextName != 65) {
                    if (nextName != 76) {
                        if (nextName != 80) {
                            if (nextName != 154) {
                                if (nextName != 158) {
                                    if (nextName != 202) {
                                        if (nextName != 274) {
                                            if (nextName != 393) {
                                                if (nextName != 395) {
                                                    if (nextName != 407) {
                                                        if (nextName != 605) {
                                                            if (nextName != 740) {
                                                                // Skipping unknown names lets the input carry extra
                                                                // keys without failing the read.
                                                                jsonReader.skipValue();
                                                            } else if (hasValue) {
                                                                String meter = gson.getAdapter(String.class).read(jsonReader);
                                                                model.meter = meter;
                                                            } else {
                                                                // A JSON null sets a string field to null
                                                                // explicitly, unlike the two int fields.
                                                                model.meter = null;
                                                                jsonReader.nextNull();
                                                            }
                                                        } else if (hasValue) {
                                                            // The boxed Integer result is unwrapped into the
                                                            // primitive field; a repeated name simply overwrites
                                                            // the earlier value.
                                                            int sampleStatus = gson.getAdapter(Integer.class).read(jsonReader).intValue();
                                                            model.sampleStatus = sampleStatus;
                                                        } else {
                                                            // A JSON null here is consumed without touching
                                                            // sampleStatus, so the int keeps its prior value;
                                                            // sampleId behaves the same.
                                                            jsonReader.nextNull();
                                                        }
                                                    } else if (hasValue) {
                                                        String labNumber = gson.getAdapter(String.class).read(jsonReader);
                                                        model.labNumber = labNumber;
                                                    } else {
                                                        model.labNumber = null;
                                                        jsonReader.nextNull();
                                                    }
                                                } else if (hasValue) {
                                                    String sampleDate = gson.getAdapter(String.class).read(jsonReader);
                                                    model.sampleDate = sampleDate;
                                                } else {
                                                    model.sampleDate = null;
                                                    jsonReader.nextNull();
                                                }
                                            } else if (hasValue) {
                                                String interpretationDate = gson.getAdapter(String.class).read(jsonReader);
                                                model.interpretationDate = interpretationDate;
                                            } else {
                                                model.interpretationDate = null;
                                                jsonReader.nextNull();
                                            }
                                        } else if (hasValue) {
                                            String overallEvaluation = gson.getAdapter(String.class).read(jsonReader);
                                            model.overallEvaluation = overallEvaluation;
                                        } else {
                                            model.overallEvaluation = null;
                                            jsonReader.nextNull();
                                        }
                                    } else if (hasValue) {
                                        String interpretationText = gson.getAdapter(String.class).read(jsonReader);
                                        model.interpretationText = interpretationText;
                                    } else {
                                        model.interpretationText = null;
                                        jsonReader.nextNull();
                                    }
                                } else if (hasValue) {
                                    int sampleId = gson.getAdapter(Integer.class).read(jsonReader).intValue();
                                    model.sampleId = sampleId;
                                } else {
                                    jsonReader.nextNull();
                                }
                            } else if (hasValue) {
                                String componentDesc = gson.getAdapter(String.class).read(jsonReader);
                                model.componentDesc = componentDesc;
                            } else {
                                model.componentDesc = null;
                                jsonReader.nextNull();
                            }
                        } else if (hasValue) {
                            String meterUnits = gson.getAdapter(String.class).read(jsonReader);
                            model.meterUnits = meterUnits;
                        } else {
                            model.meterUnits = null;
                            jsonReader.nextNull();
                        }
                    } else if (hasValue) {
                        model.serialNumber = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        model.serialNumber = null;
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    String componentId = gson.getAdapter(String.class).read(jsonReader);
                    model.componentId = componentId;
                } else {
                    model.componentId = null;
                    jsonReader.nextNull();
                }
            } else {
                // This branch is reached for every member while requireExpose returns true.
                jsonReader.skipValue();
            }
        }
        // Closes the object once hasNext reports no more members, and returns the model filled
        // from the names that matched.
        jsonReader.endObject();
        return model;
    }
}
