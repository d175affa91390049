/*
 * Converts an ItemContainer to and from a JSON object holding a single list of items, with field
 * keys handled by the injected FieldNameReader and FieldIdWriter as numeric ids. Writing emits the
 * list under id 451, while reading stores only a field whose id is 604 and skips every other
 * field. When the Gson instance's setEventsFilter.getApp flag is true, the list is neither written
 * nor read.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

public final class ItemContainerTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader fieldNameReader;
    private FieldIdWriter fieldIdWriter;

    public ItemContainerTypeAdapter(Gson gson, FieldNameReader fieldNameReader, FieldIdWriter fieldIdWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldIdWriter = fieldIdWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }
        ItemContainer perfZoomContainer = (ItemContainer) object;
        Gson gson2 = this.gson;
        FieldIdWriter fieldIdWriter2 = this.fieldIdWriter;
        out.beginObject();
        // the object is compared with its own list reference, so the field is written even when the list is null
        if (perfZoomContainer != perfZoomContainer.items && !gson2.setEventsFilter.getApp) {
            fieldIdWriter2.writeField(out, 451);
            ItemListTypeToken listTypeToken = new ItemListTypeToken();
            List<Item> items2 = perfZoomContainer.items;
            // The list adapter comes from ListAdapters.create with the list instance, whereas read
            // asks Gson directly for the adapter of the same type token.
            ListAdapters.create(gson2, listTypeToken, items2).write(out, items2);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed with skipValue before returning null, so the reader stays at the
        // next token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ItemContainer perfZoomContainer = new ItemContainer();
        Gson gson2 = this.gson;
        FieldNameReader fieldNameReader2 = this.fieldNameReader;
        in.beginObject();
        while (in.hasNext()) {
            int readFieldId = fieldNameReader2.readFieldId(in);
            // The null check is taken before branching, so a null value can clear items and be
            // consumed by nextNull, which the list adapter is not asked to do.
            boolean peek = in.peek() != JsonToken.NULL;
            if (gson2.setEventsFilter.getApp || readFieldId != 604) {
                // Skipping is required for unmatched fields; leaving the value unread would make
                // the next readFieldId call fail.
                in.skipValue();
            } else if (peek) {
                perfZoomContainer.items = (List) gson2.getAdapter(new ItemListTypeToken()).read(in);
            } else {
                perfZoomContainer.items = null;
                in.nextNull();
            }
        }
        in.endObject();
        return perfZoomContainer;
    }
}
