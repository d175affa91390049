/*
 * Serializes and parses a CatGuestCreateAccountTask.CatGuestCreateAccountResponse with Gson, which
 * holds a message string and a success flag. Each value goes through a Gson adapter, while names
 * pass through the injected name writer and reader. When TypeAdapterResolver.requireExpose reports
 * true for the Gson instance, neither field is written and every incoming field is skipped.
 */
package o;

import com.cat.corelink.http.task.catapi.CatGuestCreateAccountTask;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Gson adapter for CatGuestCreateAccountResponse; field names are written and read by numeric
 * index through FieldNameWriter and FieldIdReader.
 */
public final class CatGuestCreateAccountResponseAdapter extends TypeAdapter
    implements GeneratedAdapter {
  private Gson gson;
  private FieldIdReader nameReader;
  private FieldNameWriter nameWriter;

  public CatGuestCreateAccountResponseAdapter(Gson gson, FieldIdReader nameReader,
      FieldNameWriter nameWriter) {
    this.gson = gson;
    this.nameReader = nameReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public final void write(JsonWriter writer, Object object) throws IOException {
    if (object == null) {
      writer.nullValue();
      return;
    }
    CatGuestCreateAccountTask.CatGuestCreateAccountResponse model =
        (CatGuestCreateAccountTask.CatGuestCreateAccountResponse) object;
    Gson gson = this.gson; // Localize Gson.
    FieldNameWriter nameWriter = this.nameWriter; // Localize FieldNameWriter.
    writer.beginObject(); // Start model.
    // The identity check is always true; only the exclusion flag decides.
    if (model != (Object) model.message && !TypeAdapterResolver.requireExpose(gson)) {
      nameWriter.writeName(writer, 631); // Write name.
      Class type = String.class;
      String source = model.message;
      TypeAdapterResolver.resolve(gson, type, source).write(writer, source); // Write value.
    }
    if (!TypeAdapterResolver.requireExpose(gson)) {
      nameWriter.writeName(writer, 82); // Write name.
      Class type = boolean.class;
      Boolean success = model.success;
      TypeAdapterResolver.resolve(gson, type, success).write(writer, success); // Write value.
    }
    writer.endObject(); // End model.
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null yields a null response instead of an empty object.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    CatGuestCreateAccountTask.CatGuestCreateAccountResponse model =
        new CatGuestCreateAccountTask.CatGuestCreateAccountResponse();
    Gson gson = this.gson;
    FieldIdReader nameReader = this.nameReader;
    reader.beginObject(); // Start model.
    while (reader.hasNext()) {
      int type;
      type = nameReader.nextFieldId(reader);
      // This is checked before the value is consumed, so a null can be read with nextNull instead
      // of being handed to an adapter.
      boolean hasValue = reader.peek() != JsonToken.NULL;
      // With the flag set, this empty branch falls through to skipValue, so every field is
      // discarded and a default model is returned.
      if (TypeAdapterResolver.requireExpose(gson)) {
      } else if (type == 307) {
        if (hasValue) {
          model.message = gson.getAdapter(String.class).read(reader);
        } else {
          model.message = null;
          reader.nextNull();
        }
        continue;
      } else if (type == 394) {
        if (hasValue) {
          model.success = gson.getAdapter(Boolean.class).read(reader);
        } else {
          // A null success leaves the field at its default value, unlike message, which is
          // explicitly set to null.
          reader.nextNull();
        }
        continue;
      }
      // Any field id not matched above reaches this line, so unexpected keys are consumed without
      // failing.
      reader.skipValue();
    }
    reader.endObject(); // End model.
    return model;
  }
}
