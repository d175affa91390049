/*
 * Converts PMAssetIntervalModel to and from a JSON object one field at a time. write emits each
 * field's name by numeric id through FieldNameWriter and hands the value to the adapter that
 * TypeAdapterResolver returns for its type. read asks FieldIdReader for a numeric id for each
 * incoming name and sets the matching field through gson's adapters. The two sides use different
 * numbers for the same field: for example, intervalId is written under 594 and read from 48. Both
 * directions check gson's requireExpose setting for every field.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

public final class PMAssetIntervalModelAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Turns each incoming JSON property name into the numeric id that the read dispatch switches
     * on.
     */
    private FieldIdReader fieldIndexer;
    /**
     * Turns a numeric id into the property name written before each value.
     */
    private FieldNameWriter fieldWriter;
    /**
     * Supplies the per-field adapters and is checked for requireExpose before every field.
     */
    private Gson gson;

    public PMAssetIntervalModelAdapter(Gson gson, FieldIdReader fieldIndexer, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written by index through the field name writer.
    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null model becomes JSON null, the counterpart of read returning null for a null token.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        PMAssetIntervalModel pMAssetIntervalModel = (PMAssetIntervalModel) obj;
        Gson gson2 = this.gson;
        FieldNameWriter nameWriter = this.fieldWriter;
        // If TypeAdapterResolver.requireExpose(gson2) is true, no branch below runs and the output is an empty
        // object.
        writer.beginObject();
        // resolve receives the declared type and the current value. Here the type is a
        // DueParameterList token carrying the list's generic type, and the adapter it returns
        // writes the value.
        if (pMAssetIntervalModel != pMAssetIntervalModel.dueParameters && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 223);
            TypeAdapterResolver.resolve(gson2, new DueParameterList(), pMAssetIntervalModel.dueParameters).write(writer, pMAssetIntervalModel.dueParameters);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalDescription && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 418);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.intervalDescription).write(writer, pMAssetIntervalModel.intervalDescription);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalId && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 594);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.intervalId).write(writer, pMAssetIntervalModel.intervalId);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalName && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 118);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.intervalName).write(writer, pMAssetIntervalModel.intervalName);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalType && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 674);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.intervalType).write(writer, pMAssetIntervalModel.intervalType);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalUpdateType && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 685);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.intervalUpdateType).write(writer, pMAssetIntervalModel.intervalUpdateType);
        }
        // Primitive fields have no identity check and are written unless requireExpose is set.
        if (!TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 623);
            // Primitives are resolved through boolean.class and int.class, and their values are
            // boxed when passed to write.
            TypeAdapterResolver.resolve(gson2, boolean.class, pMAssetIntervalModel.isEnabled).write(writer, pMAssetIntervalModel.isEnabled);
        }
        if (!TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 570);
            TypeAdapterResolver.resolve(gson2, int.class, pMAssetIntervalModel.maintenanceIntervalRank).write(writer, pMAssetIntervalModel.maintenanceIntervalRank);
        }
        if (!TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 467);
            TypeAdapterResolver.resolve(gson2, int.class, pMAssetIntervalModel.occurrenceRank).write(writer, pMAssetIntervalModel.occurrenceRank);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.reason && !TypeAdapterResolver.requireExpose(gson2)) {
            nameWriter.writeName(writer, 705);
            TypeAdapterResolver.resolve(gson2, String.class, pMAssetIntervalModel.reason).write(writer, pMAssetIntervalModel.reason);
        }
        // Closes the object opened before the field checks, even when every field was skipped.
        writer.endObject();
    }

    // Each JSON name is mapped to a field index by the field indexer.
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null at the top level is consumed and yields a null model rather than an empty
        // one.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields whose names never appear in the JSON keep whatever the model's constructor sets.
        PMAssetIntervalModel pMAssetIntervalModel = new PMAssetIntervalModel();
        Gson gson2 = this.gson;
        FieldIdReader indexer = this.fieldIndexer;
        reader.beginObject();
        while (reader.hasNext()) {
            // The peek below must see the value token, so nextFieldId has to consume the property
            // name.
            int fieldId = indexer.nextFieldId(reader);
            // hasValue is false only for an explicit JSON null; a key that is absent never reaches
            // this point.
            boolean hasValue = true;
            if (reader.peek() == JsonToken.NULL) {
                hasValue = false;
            }
            // With requireExpose set, every value is skipped and the model keeps its constructor
            // defaults.
            if (TypeAdapterResolver.requireExpose(gson2)) {
                reader.skipValue();
            } else if (fieldId != 6) {
                if (fieldId != 48) {
                    if (fieldId != 115) {
                        if (fieldId != 135) {
                            if (fieldId != 351) {
                                if (fieldId != 392) {
                                    if (fieldId != 527) {
                                        if (fieldId != 539) {
                                            if (fieldId != 553) {
                                                if (fieldId != 786) {
                                                    // Any id outside that set, such as an unrecognised
                                                    // JSON key, has its value skipped, so extra keys
                                                    // don't stop parsing.
                                                    reader.skipValue();
                                                } else if (hasValue) {
                                                    pMAssetIntervalModel.intervalUpdateType = gson2.getAdapter(String.class).read(reader);
                                                } else {
                                                    // Reference fields are set to null explicitly, and
                                                    // then nextNull consumes the null token so the loop
                                                    // can read the next name.
                                                    pMAssetIntervalModel.intervalUpdateType = null;
                                                    reader.nextNull();
                                                }
                                            } else if (hasValue) {
                                                // The boxed Integer is read and then unboxed;
                                                // hasValue has already ruled out a JSON null, which
                                                // would make the adapter return null.
                                                pMAssetIntervalModel.maintenanceIntervalRank = gson2.getAdapter(Integer.class).read(reader).intValue();
                                            } else {
                                                // A primitive field can't hold null, so the null
                                                // token is consumed and the field keeps its earlier
                                                // value.
                                                reader.nextNull();
                                            }
                                        } else if (hasValue) {
                                            pMAssetIntervalModel.isEnabled = gson2.getAdapter(Boolean.class).read(reader);
                                        } else {
                                            reader.nextNull();
                                        }
                                    } else if (hasValue) {
                                        pMAssetIntervalModel.occurrenceRank = gson2.getAdapter(Integer.class).read(reader).intValue();
                                    } else {
                                        reader.nextNull();
                                    }
                                } else if (hasValue) {
                                    pMAssetIntervalModel.reason = gson2.getAdapter(String.class).read(reader);
                                } else {
                                    pMAssetIntervalModel.reason = null;
                                    reader.nextNull();
                                }
                            } else if (hasValue) {
                                pMAssetIntervalModel.intervalName = gson2.getAdapter(String.class).read(reader);
                            } else {
                                pMAssetIntervalModel.intervalName = null;
                                reader.nextNull();
                            }
                        } else if (hasValue) {
                            // Read through the adapter for the DueParameterList type and cast to a
                            // raw List.
                            pMAssetIntervalModel.dueParameters = (List) gson2.getAdapter(new DueParameterList()).read(reader);
                        } else {
                            pMAssetIntervalModel.dueParameters = null;
                            reader.nextNull();
                        }
                    } else if (hasValue) {
                        pMAssetIntervalModel.intervalType = gson2.getAdapter(String.class).read(reader);
                    } else {
                        pMAssetIntervalModel.intervalType = null;
                        reader.nextNull();
                    }
                } else if (hasValue) {
                    pMAssetIntervalModel.intervalId = gson2.getAdapter(String.class).read(reader);
                } else {
                    pMAssetIntervalModel.intervalId = null;
                    reader.nextNull();
                }
            } else if (hasValue) {
                pMAssetIntervalModel.intervalDescription = gson2.getAdapter(String.class).read(reader);
            } else {
                pMAssetIntervalModel.intervalDescription = null;
                reader.nextNull();
            }
        }
        // Reached once hasNext is false, so every property in the object has been consumed.
        reader.endObject();
        return pMAssetIntervalModel;
    }
}
