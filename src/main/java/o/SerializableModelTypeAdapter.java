/*
 * Gson adapter that handles only nulls itself: a null object becomes a JSON null, and a JSON null
 * token is skipped and read as null. Every other case is passed to SelfSerializingModel.writeJson
 * or readJson, along with the shared Gson and the field-id writer or reader.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class SerializableModelTypeAdapter extends getConstraints_msEJaDk implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldIdWriter fieldIdWriter;

    public SerializableModelTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldIdWriter fieldIdWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldIdWriter = fieldIdWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((SelfSerializingModel) obj).writeJson(this.gson, writer, this.fieldIdWriter);
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        // Every read starts from a new instance, so readJson always fills a fresh model.
        SelfSerializingModel model = new SelfSerializingModel();
        model.readJson(this.gson, reader, this.fieldIdReader);
        return model;
    }
}
