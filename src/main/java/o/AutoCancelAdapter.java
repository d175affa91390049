/*
 * Type adapter that converts SerializableModel objects to and from JSON. The model does the work
 * through its own writeJson and readJson, which receive the shared Gson and the write or read
 * helper given at construction. Java null maps to JSON null in both directions.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class AutoCancelAdapter extends BaseTypeAdapter implements SerializationAdapter {
    private WriteHelper factory;
    private Gson gson;
    private ReadHelper type;

    public AutoCancelAdapter(Gson gson, ReadHelper selectable, WriteHelper factory) {
        this.gson = gson;
        this.type = selectable;
        this.factory = factory;
    }

    @Override
    public final void write(JsonOutput output, Object value) throws IOException {
        if (value == null) {
            output.nullValue();
        } else {
            ((SerializableModel) value).writeJson(this.gson, output, this.factory);
        }
    }

    @Override
    public final Object read(JsonInput input) throws IOException {
        if (input.peek() == JsonTokenType.NULL) {
            // The null token is consumed so the reader moves past it before null is returned.
            input.skipValue();
            return null;
        }
        SerializableModel model = new SerializableModel();
        model.readJson(this.gson, input, this.type);
        return model;
    }
}
