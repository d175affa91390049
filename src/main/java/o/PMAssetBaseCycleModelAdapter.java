/*
 * Serializes and deserializes PMAssetBaseCycleModel as a JSON object for Gson. write emits each
 * model field under a numeric name id through fieldNameWriter and gets each value's adapter from
 * TypeAdapterResolver. read walks the object's entries, maps each key to a numeric id with
 * fieldNameReader, and assigns the matching field on a fresh model. Both directions check
 * TypeAdapterResolver.requireExpose(gson) for each field or entry. A top-level JSON null becomes a
 * Java null, and a null model is written as JSON null.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class PMAssetBaseCycleModelAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * These are held for the adapter's lifetime. gson supplies nested adapters and the
     * requireExpose check, while the reader and writer map field names to and from numeric ids.
     */
    private Gson gson;
    private FieldIdReader fieldNameReader;
    private FieldNameWriter fieldNameWriter;

    public PMAssetBaseCycleModelAdapter(Gson gson, FieldIdReader fieldNameReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object != null) {
            PMAssetBaseCycleModel value = (PMAssetBaseCycleModel) object;
            Gson gson = this.gson;
            FieldNameWriter fieldNameWriter = this.fieldNameWriter;
            out.beginObject();
            // While TypeAdapterResolver.requireExpose(gson) is true, every field is left out and an empty
            // object is written.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // The same field has a different id here than in read: frequency is written as 242
                // but read as 671. Each side's ids must therefore be edited separately.
                fieldNameWriter.writeName(out, 242);
                TypeAdapterResolver.resolve(gson, Integer.TYPE, value.frequency).write(out, value.frequency);
            }
            // This method does not filter out null strings; a null value is passed as it is to the
            // adapter that TypeAdapterResolver.resolve returns.
            if ((Object) value != value.intervalDescription && !TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 418);
                TypeAdapterResolver.resolve(gson, String.class, value.intervalDescription).write(out, value.intervalDescription);
            }
            if ((Object) value != value.intervalId && !TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 594);
                TypeAdapterResolver.resolve(gson, String.class, value.intervalId).write(out, value.intervalId);
            }
            if ((Object) value != value.intervalName && !TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 118);
                TypeAdapterResolver.resolve(gson, String.class, value.intervalName).write(out, value.intervalName);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 182);
                TypeAdapterResolver.resolve(gson, Integer.TYPE, value.intervalRank).write(out, value.intervalRank);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 570);
                TypeAdapterResolver.resolve(gson, Integer.TYPE, value.maintenanceIntervalRank).write(out, value.maintenanceIntervalRank);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 467);
                TypeAdapterResolver.resolve(gson, Integer.TYPE, value.occurrenceRank).write(out, value.occurrenceRank);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(out, 12);
                TypeAdapterResolver.resolve(gson, Integer.TYPE, value.smuValue).write(out, value.smuValue);
            }
            out.endObject();
            return;
        }
        // A null model is written as JSON null, which mirrors read's null branch.
        out.nullValue();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Any token other than a JSON null must be an object, because beginObject fails on
        // anything else.
        if (in.peek() != JsonToken.NULL) {
            PMAssetBaseCycleModel model = new PMAssetBaseCycleModel();
            Gson gson = this.gson;
            FieldIdReader fieldNameReader = this.fieldNameReader;
            in.beginObject();
            while (in.hasNext()) {
                // nextFieldId consumes the key and returns its id while the value is still
                // pending. Every branch below must consume exactly one value, or the reader falls
                // out of step.
                int cachedName = fieldNameReader.nextFieldId(in);
                // The value is peeked once per entry so that each case knows whether it is a JSON
                // null.
                boolean notNull = in.peek() != JsonToken.NULL;
                // While TypeAdapterResolver.requireExpose(gson) is true, all values are skipped and the model
                // keeps its constructor defaults.
                if (TypeAdapterResolver.requireExpose(gson)) {
                    in.skipValue();
                } else {
                    switch (cachedName) {
                        case 6:
                            // A JSON null clears the string field and is consumed with nextNull.
                            // Here break and continue both lead to the next turn of the loop.
                            if (notNull) {
                                model.intervalDescription = gson.getAdapter(String.class).read(in);
                                break;
                            } else {
                                model.intervalDescription = null;
                                in.nextNull();
                                continue;
                            }
                        case 48:
                            if (notNull) {
                                model.intervalId = gson.getAdapter(String.class).read(in);
                                break;
                            } else {
                                model.intervalId = null;
                                in.nextNull();
                                continue;
                            }
                        case 351:
                            if (notNull) {
                                model.intervalName = gson.getAdapter(String.class).read(in);
                                break;
                            } else {
                                model.intervalName = null;
                                in.nextNull();
                                continue;
                            }
                        // For int fields, a JSON null is consumed but the field keeps its earlier
                        // value, because an int cannot hold null. Example: an entry with id 427
                        // and a null value leaves smuValue as the constructor set it.
                        case 427:
                            if (notNull) {
                                model.smuValue = gson.getAdapter(Integer.class).read(in).intValue();
                                break;
                            } else {
                                in.nextNull();
                                continue;
                            }
                        case 527:
                            if (notNull) {
                                model.occurrenceRank = gson.getAdapter(Integer.class).read(in).intValue();
                                break;
                            } else {
                                in.nextNull();
                                continue;
                            }
                        case 553:
                            if (notNull) {
                                model.maintenanceIntervalRank = gson.getAdapter(Integer.class).read(in).intValue();
                                break;
                            } else {
                                in.nextNull();
                                continue;
                            }
                        case 671:
                            if (notNull) {
                                model.frequency = gson.getAdapter(Integer.class).read(in).intValue();
                                break;
                            } else {
                                in.nextNull();
                                continue;
                            }
                        case 688:
                            if (notNull) {
                                model.intervalRank = gson.getAdapter(Integer.class).read(in).intValue();
                                break;
                            } else {
                                in.nextNull();
                                continue;
                            }
                        // The value of any id without a case is skipped, so an unknown key does
                        // not stop parsing.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            // endObject needs every entry consumed, and the loop ensures this by reading, nulling
            // or skipping each value.
            in.endObject();
            return model;
        }
        // A top-level JSON null is consumed here, and read returns null.
        in.skipValue();
        return null;
    }
}
