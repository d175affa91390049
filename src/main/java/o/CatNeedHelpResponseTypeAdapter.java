/*
 * Gson type adapter that converts CatNeedHelpResponse objects to and from JSON by handing the
 * stream to the model's own readFields and writeFields methods. A null object is written as JSON
 * null, and a JSON null reads back as null. Otherwise the stored Gson, field-id reader and
 * field-name writer are passed through to the model unchanged.
 */
package o;

import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class CatNeedHelpResponseTypeAdapter extends TypeAdapter
      implements GeneratedAdapter {
   private Gson gson;
   private FieldIdReader nameSelector;
   private FieldNameWriter fieldWriter;

   public CatNeedHelpResponseTypeAdapter(Gson gson, FieldIdReader nameSelector, FieldNameWriter fieldWriter) {
      this.gson = gson;
      this.nameSelector = nameSelector;
      this.fieldWriter = fieldWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         ((CatNeedHelpResponse)value).writeFields(this.gson, writer, this.fieldWriter);
      }

   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         // skipValue consumes the null token so that the enclosing reader stays positioned on the
         // next element.
         reader.skipValue();
         return null;
      } else {
         CatNeedHelpResponse response = new CatNeedHelpResponse();
         response.readFields(this.gson, reader, this.nameSelector);
         return response;
      }
   }
}
