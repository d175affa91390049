/*
 * Converts CatGenericResponse to and from JSON as a Gson TypeAdapter, leaving all per-field work
 * to the model. write opens an object and lets writeGenericFields emit the fields with the stored
 * Gson and FieldNameWriter. read creates an empty response and passes each field id from the
 * FieldIdReader to readGenericField.
 */
package o;

import com.cat.corelink.model.cat.CatGenericResponse;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class CatGenericResponseAdapter extends TypeAdapter implements GeneratedAdapter {
  private com.google.gson.Gson gson;
  private FieldIdReader selector;
  private FieldNameWriter writer;

  public CatGenericResponseAdapter(com.google.gson.Gson gson, FieldIdReader selector, FieldNameWriter writer) {
    this.gson = gson;
    this.selector = selector;
    this.writer = writer;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    CatGenericResponse object = (CatGenericResponse) value;
    com.google.gson.Gson gson = this.gson;
    FieldNameWriter writer = this.writer;
    out.beginObject();
    object.writeGenericFields(gson, out, writer);
    out.endObject();
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // A JSON null is consumed and returned as a null response rather than an empty object.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    CatGenericResponse object = new CatGenericResponse();
    com.google.gson.Gson gson = this.gson;
    FieldIdReader selector = this.selector;
    in.beginObject();
    while (in.hasNext()) {
      // readGenericField has to consume the value after each id, because the loop advances only by
      // asking the selector for the next name.
      object.readGenericField(gson, in, selector.nextFieldId(in));
    }
    in.endObject();
    return object;
  }
}
