/*
 * Converts a CatEdTask.EquipmentOwnerData with five String fields to and from JSON for Gson. write
 * emits keys in a fixed order, taking each key from nameWriter by integer id and each value's
 * adapter from TypeAdapterResolver.resolve. read consumes each key with FieldIdReader.nextFieldId
 * and matches the resulting integer in an if-chain. TypeAdapterResolver.requireExpose(gson) is
 * checked per field in both directions. When it holds, read skips every value and returns an
 * object holding only what its constructor sets.
 */
package o;

import com.cat.corelink.http.task.catapi.CatEdTask;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class EquipmentOwnerDataTypeAdapter extends TypeAdapter implements
        GeneratedAdapter {
    private Gson gson;
    /**
     * read uses only selector and write uses only nameWriter. The integers selector yields are the
     * ones matched in read, which are not the ids write passes to nameWriter.
     */
    private FieldIdReader selector;
    private FieldNameWriter nameWriter;

    public EquipmentOwnerDataTypeAdapter(Gson gson, FieldIdReader selector, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.selector = selector;
        this.nameWriter = nameWriter;
    }

    /**
     * All five fields are Strings, written in the order dealerCode, dealerCustomerName,
     * dealerCustomerNumber, dealerMakeDesc, ucidName. With TypeAdapterResolver.requireExpose(gson) set, the
     * object is written empty.
     */
    @Override
    public void write(JsonWriter out, Object rawObj) throws IOException {
        if (rawObj == null) {
            out.nullValue();
            return;
        }

        // A non-null argument of any other type throws ClassCastException here.
        CatEdTask.EquipmentOwnerData o = (CatEdTask.EquipmentOwnerData) rawObj;

        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;

        // Each guarded block writes the name and its value together, so a skipped field never
        // leaves a key without a value.
        out.beginObject();
        if ((Object) o != o.dealerCode) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(out, 31);
                TypeAdapterResolver.resolve(gson, String.class, o.dealerCode).write(out, o.dealerCode);
            }
        }
        if ((Object) o != o.dealerCustomerName) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(out, 350);
                TypeAdapterResolver.resolve(gson, String.class, o.dealerCustomerName).write(out, o.dealerCustomerName);
            }
        }
        if ((Object) o != o.dealerCustomerNumber) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(out, 255);
                TypeAdapterResolver.resolve(gson, String.class, o.dealerCustomerNumber).write(out, o.dealerCustomerNumber);
            }
        }
        if ((Object) o != o.dealerMakeDesc) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(out, 432);
                TypeAdapterResolver.resolve(gson, String.class, o.dealerMakeDesc).write(out, o.dealerMakeDesc);
            }
        }
        if ((Object) o != o.ucidName) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(out, 684);
                TypeAdapterResolver.resolve(gson, String.class, o.ucidName).write(out, o.ucidName);
            }
        }
        out.endObject();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token is consumed, and the result is null rather than an empty object.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CatEdTask.EquipmentOwnerData equipmentOwnerData = new CatEdTask.EquipmentOwnerData();

        Gson gson = this.gson;
        FieldIdReader selector = this.selector;

        in.beginObject();
        while (in.hasNext()) {
            // nextFieldId consumes the key. isNotNull is captured before any value is read, so
            // each branch knows whether to read a String or consume a null token.
            int selectedIndex = selector.nextFieldId(in);
            boolean isNotNull = in.peek() != JsonToken.NULL;
            // Every matched branch ends in continue, which bypasses the skipValue below. An id
            // that matches no branch, or requireExpose being true, falls through and skips that
            // value.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (selectedIndex == 323) {
                    if (isNotNull) {
                        equipmentOwnerData.dealerCode = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    // A JSON null sets the field to null explicitly, and nextNull consumes the
                    // token so the next hasNext looks at the following key.
                    equipmentOwnerData.dealerCode = null;
                    in.nextNull();
                    continue;
                }

                if (selectedIndex == 368) {
                    if (isNotNull) {
                        equipmentOwnerData.dealerCustomerNumber = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    equipmentOwnerData.dealerCustomerNumber = null;
                    in.nextNull();
                    continue;
                }

                // This branch uses if/else with a single continue, but it has the same effect as
                // the other branches.
                if (selectedIndex == 504) {
                    if (isNotNull) {
                        equipmentOwnerData.dealerMakeDesc = gson.getAdapter(String.class).read
                                (in);
                    } else {
                        equipmentOwnerData.dealerMakeDesc = null;
                        in.nextNull();
                    }

                    continue;
                }

                if (selectedIndex == 755) {
                    if (isNotNull) {
                        equipmentOwnerData.dealerCustomerName = gson.getAdapter(String.class).read
                                (in);
                        continue;
                    }
                    equipmentOwnerData.dealerCustomerName = null;
                    in.nextNull();
                    continue;
                }

                if (selectedIndex == 762) {
                    if (isNotNull) {
                        equipmentOwnerData.ucidName = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    equipmentOwnerData.ucidName = null;
                    in.nextNull();
                    continue;
                }
            }
            in.skipValue();
        }
        // By this point the loop has consumed every value by reading, consuming a null or
        // skipping, so endObject finds the end of the object.
        in.endObject();

        return equipmentOwnerData;
    }
}
