/*
 * Reads and writes TargetClassModel as JSON for Gson. read returns null for a JSON null. Otherwise
 * it walks the object, resolving each field name to a numeric id: id 683 fills model.value as an
 * Integer unless gson.setEventsFilter.getApp is set, and every other id goes to model.readField.
 * write emits null, or an object that writes value under name id 601 under the same flag check,
 * followed by model.writeFields.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class SetTargetClassAdapter extends JsonTypeAdapter implements StreamingAdapter {
    private Gson gson;
    private FieldNameWriter positionAdapter;
    private FieldIdResolver selectable;

    public SetTargetClassAdapter(Gson gson, FieldIdResolver selectable, FieldNameWriter positionAdapter) {
        this.gson = gson;
        this.selectable = selectable;
        this.positionAdapter = positionAdapter;
    }

    @Override
    public final Object read(JsonInput in) throws IOException {
        if (in.peek() == JsonInputToken.NULL) {
            in.skipValue();
            return null;
        }
        TargetClassModel model = new TargetClassModel();
        Gson gson = this.gson;
        FieldIdResolver selectable = this.selectable;
        in.beginObject();
        while (in.hasNext()) {
            int selector = selectable.resolveFieldId(in);
            // The null check comes before any read, so a null value can be consumed without being
            // parsed.
            boolean isSet = in.peek() != JsonInputToken.NULL;
            // When the flag is set, id 683 is also handed to readField.
            if (!gson.setEventsFilter.getApp && selector == 683) {
                if (isSet) {
                    model.value = ((Integer) gson.getAdapter(Integer.class).read(in)).intValue();
                } else {
                    // A JSON null consumes the token and leaves value at its default.
                    in.nextNull();
                }
            } else {
                model.readField(gson, in, selector);
            }
        }
        in.endObject();
        return model;
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        TargetClassModel model = (TargetClassModel) value;
        Gson gson = this.gson;
        FieldNameWriter positionAdapter = this.positionAdapter;
        out.beginObject();
        if (!gson.setEventsFilter.getApp) {
            positionAdapter.writeName(out, 601);
            // Picks the adapter from the runtime value, then writes the same boxed int.
            TypeAdapterLookup.runtimeAdapter(gson, int.class, Integer.valueOf(model.value)).write(out, Integer.valueOf(model.value));
        }
        model.writeFields(gson, out, positionAdapter);
        out.endObject();
    }
}
