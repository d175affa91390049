package o;

import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Thin adapter: the actual field handling lives in CatNeedHelpResponse.writeJson and readJson.
 */
public final class CatNeedHelpResponseTypeAdapter extends BaseTypeAdapter
      implements GeneratedAdapter {
   private Gson gson;
   private FieldNameMatcher nameSelector;
   private FieldNameWriter fieldWriter;

   public CatNeedHelpResponseTypeAdapter(Gson gson, FieldNameMatcher nameSelector, FieldNameWriter fieldWriter) {
      this.gson = gson;
      this.nameSelector = nameSelector;
      this.fieldWriter = fieldWriter;
   }

   @Override
   public final void write(JsonOutput writer, Object value) throws IOException {
      // A null value is written as JSON null.
      if (value == null) {
         writer.nullValue();
      } else {
         ((CatNeedHelpResponse)value).writeJson(this.gson, writer, this.fieldWriter);
      }

   }

   @Override
   public final Object read(JsonInput reader) throws IOException {
      // A JSON null is consumed and yields null, so readJson only ever sees an object.
      if (reader.peek() == JsonTokenType.NULL) {
         reader.skipValue();
         return null;
      } else {
         CatNeedHelpResponse response = new CatNeedHelpResponse();
         response.readJson(this.gson, reader, this.nameSelector);
         return response;
      }
   }
}
