/*
 * Converts CVAccountModel objects to and from JSON for Gson, handling only field names and the
 * object frame; values go through Gson adapters. Names are written through FieldNameWriter and
 * keys are read through FieldIdReader, both as numeric ids rather than by reflection. write emits
 * asset_count, id, name and ucid in that order. read fills a new model from whichever ids it
 * recognises and skips the rest.
 */
package o;

import com.cat.corelink.model.cat.CVAccountModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

// Field names are written and read by numeric index instead of by reflection.
public final class AccountModelAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Gson instance whose adapters convert field values and whose state requireExpose checks.
     */
    private Gson gson;
    /**
     * Maps each incoming JSON key to the int id that read dispatches on.
     */
    private FieldIdReader selector;
    /**
     * Writes a field's JSON name from its numeric id.
     */
    private FieldNameWriter fieldWriter;

    public AccountModelAdapter(Gson gson, FieldIdReader selector, FieldNameWriter fieldAppender) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldAppender;
    }

    @Override
    public final void write(JsonWriter out, Object model) throws IOException {
        // A null model becomes JSON null, not an empty object.
        if (model == null) {
            out.nullValue();
            return;
        }
        CVAccountModel account = (CVAccountModel) model;
        Gson gson = this.gson;
        FieldNameWriter fieldWriterCopy = this.fieldWriter;
        out.beginObject();
        // While requireExpose is true every field is skipped and the result is an empty
        // object.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 202);
            // The declared type handed to resolve is the primitive int class, while the value
            // itself is passed boxed.
            Class<Integer> assetCountType = Integer.TYPE;
            Integer assetCount = account.asset_count;
            TypeAdapterResolver.resolve(gson, assetCountType, assetCount).write(out, assetCount);
        }
        // The field is written unless it is the very same reference as the model, so a null id
        // still gets its name written and null passed to the resolved adapter.
        if ((Object) account != account.id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 73);
            Class<String> idType = String.class;
            String id = account.id;
            TypeAdapterResolver.resolve(gson, idType, id).write(out, id);
        }
        if ((Object) account != account.name && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 271);
            Class<String> nameType = String.class;
            String name = account.name;
            TypeAdapterResolver.resolve(gson, nameType, name).write(out, name);
        }
        if ((Object) account != account.ucid && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 694);
            Class<String> ucidType = String.class;
            String ucid = account.ucid;
            TypeAdapterResolver.resolve(gson, ucidType, ucid).write(out, ucid);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed so the reader ends up past the value, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        CVAccountModel accountInstance = new CVAccountModel();
        Gson gson = this.gson;
        FieldIdReader selectorCopy = this.selector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Consumes the key only; its value is still pending, so every branch below must
            // consume exactly one value.
            int constantPoolIndex = selectorCopy.nextFieldId(jsonReader);
            // Peeks without consuming, so the choice between an adapter read and nextNull is made
            // before the token is taken.
            boolean value_ = jsonReader.peek() != JsonToken.NULL;
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (constantPoolIndex == 189) {
                    if (value_) {
                        accountInstance.id = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        accountInstance.id = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 205) {
                    if (value_) {
                        accountInstance.ucid = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        accountInstance.ucid = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 591) {
                    if (value_) {
                        accountInstance.asset_count = gson.getAdapter(Integer.class).read(jsonReader).intValue();
                    } else {
                        // A null asset_count only consumes the token, so the field keeps the
                        // constructor's value, whereas the string fields are set to null.
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 769) {
                    if (value_) {
                        accountInstance.name = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        accountInstance.name = null;
                        jsonReader.nextNull();
                    }
                } else {
                    // Keys whose id matches none of the four are skipped, so extra properties in
                    // the input don't stop parsing.
                    jsonReader.skipValue();
                }
            } else {
                // With requireExpose true every value is skipped, giving a fresh model with
                // constructor defaults.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return accountInstance;
    }
}
