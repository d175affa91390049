/*
 * Adapter that serializes MeteringPoints through the project's own JsonInput and JsonOutput stream
 * types, leaving field handling to the model's readJson and writeJson. Null maps to JSON null in
 * both directions. Otherwise a fresh MeteringPoints is created and filled from the reader.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class MeteringPointsAdapter extends BaseTypeAdapter implements GeneratedAdapter {
   private Gson gson;
   private FieldNameMatcher nameSelector;
   private FieldNameWriter fieldWriter;

   public MeteringPointsAdapter(Gson gson, FieldNameMatcher nameSelector, FieldNameWriter fieldWriter) {
      this.gson = gson;
      this.nameSelector = nameSelector;
      this.fieldWriter = fieldWriter;
   }

   @Override
   public final void write(JsonOutput writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         ((MeteringPoints)value).writeJson(this.gson, writer, this.fieldWriter);
      }

   }

   @Override
   public final Object read(JsonInput reader) throws IOException {
      if (reader.peek() == JsonTokenType.NULL) {
         // skipValue consumes the null token so the reader moves past it.
         reader.skipValue();
         return null;
      } else {
         MeteringPoints points = new MeteringPoints();
         points.readJson(this.gson, reader, this.nameSelector);
         return points;
      }
   }
}
