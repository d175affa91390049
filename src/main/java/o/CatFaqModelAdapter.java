/*
 * Converts CatFaqModel to and from JSON as a Gson TypeAdapter, reading and writing only its body
 * and title fields. Field names go out through the FieldNameWriter and come in through the
 * FieldIdReader as numeric ids. When TypeAdapterResolver.requireExpose(gson) returns true, write
 * emits an empty object and read skips every field value.
 */
package o;

import com.cat.corelink.model.cat.CatFaqModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class CatFaqModelAdapter extends TypeAdapter implements GeneratedAdapter {
  private Gson gson;
  private FieldIdReader selector;
  private FieldNameWriter writer;

  public CatFaqModelAdapter(Gson gson, FieldIdReader selector, FieldNameWriter writer) {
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

    CatFaqModel object = (CatFaqModel) value;
    Gson gson = this.gson;
    FieldNameWriter writer = this.writer;
    out.beginObject();
    // Body is written under id 170 only when requireExpose returns false. Its adapter comes from
    // TypeAdapterResolver for String and the current value.
    if ((Object) object != object.body && !TypeAdapterResolver.requireExpose(gson)) {
      // Names are written by numeric id through the FieldNameWriter rather than as literal strings.
      writer.writeName(out, 170);
      TypeAdapterResolver.resolve(gson, String.class, object.body).write(out, object.body);
    }
    if ((Object) object != object.title && !TypeAdapterResolver.requireExpose(gson)) {
      writer.writeName(out, 618);
      TypeAdapterResolver.resolve(gson, String.class, object.title).write(out, object.title);
    }
    out.endObject();
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // A top-level JSON null is consumed and read as a null model instead of an empty one.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    CatFaqModel object = new CatFaqModel();
    Gson gson = this.gson;
    FieldIdReader selector = this.selector;

    in.beginObject();
    while (in.hasNext()) {
      // Each loop pass reads one name as an id and must then consume exactly one value, through an
      // adapter, nextNull or skipValue, so the reader is positioned at the next name.
      int id = selector.nextFieldId(in);
      boolean isNotNull = in.peek() != JsonToken.NULL;
      if (!TypeAdapterResolver.requireExpose(gson)) {
        // Id 578 fills title and id 733 fills body, while any other id has its value skipped, so
        // unknown names are ignored. These read ids differ from the 170 and 618 that write uses.
        if (id != 578) {
          if (id == 733) {
            if (isNotNull) {
              object.body = gson.getAdapter(String.class).read(in);
            } else {
              // A JSON null sets the field to null, and nextNull consumes the token instead of
              // handing it to the String adapter.
              object.body = (String) null;
              in.nextNull();
            }
          } else {
            in.skipValue();
          }
        } else {
          if (isNotNull) {
            object.title = gson.getAdapter(String.class).read(in);
          } else {
            object.title = (String) null;
            in.nextNull();
          }
        }
      } else {
        in.skipValue();
      }
    }
    in.endObject();
    return object;
  }
}
