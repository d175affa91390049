/*
 * Gson type adapter for CatFaultCodesResponse.TimeSeries that writes and reads its five String
 * fields one by one. Writing emits each property name through the FieldNameWriter by numeric id,
 * and writes each value through the adapter TypeAdapterResolver returns for it. Reading maps each
 * incoming name to a numeric id with the FieldIdReader and dispatches on that id. The ids used for
 * writing differ from those used for reading, since they index different lookups. JSON null maps
 * to a null object in both directions.
 */
package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class TimeSeriesTypeAdapter extends TypeAdapter implements GeneratedAdapter {
   private Gson gson;
   private FieldIdReader nameSelector;
   private FieldNameWriter fieldWriter;

   public TimeSeriesTypeAdapter(Gson gson, FieldIdReader nameSelector, FieldNameWriter fieldWriter) {
      this.gson = gson;
      this.nameSelector = nameSelector;
      this.fieldWriter = fieldWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         // The cast throws ClassCastException for any value that is not a TimeSeries.
         CatFaultCodesResponse.TimeSeries series = (CatFaultCodesResponse.TimeSeries)value;
         Gson gson = this.gson;
         FieldNameWriter fieldWriter = this.fieldWriter;
         writer.beginObject();
         // Each field is written only while TypeAdapterResolver.requireExpose(gson) is false; when it is true
         // the output is an empty object.
         if ((Object)series != series.channels && !TypeAdapterResolver.requireExpose(gson)) {
            // The number passed to writeName selects the emitted property name. Properties come
            // out in the order of these blocks: channels, endTime, startTime, timeSeries, type.
            fieldWriter.writeName(writer, 595);
            String channels = series.channels;
            // How the value is serialized, including a null value, is left to the adapter that
            // TypeAdapterResolver returns.
            TypeAdapterResolver.resolve(gson, String.class, channels).write(writer, channels);
         }

         if ((Object)series != series.endTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(writer, 270);
            String endTime = series.endTime;
            TypeAdapterResolver.resolve(gson, String.class, endTime).write(writer, endTime);
         }

         if ((Object)series != series.startTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(writer, 98);
            String startTime = series.startTime;
            TypeAdapterResolver.resolve(gson, String.class, startTime).write(writer, startTime);
         }

         if ((Object)series != series.timeSeries && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(writer, 424);
            String timeSeries = series.timeSeries;
            TypeAdapterResolver.resolve(gson, String.class, timeSeries).write(writer, timeSeries);
         }

         if ((Object)series != series.type && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(writer, 446);
            String type = series.type;
            TypeAdapterResolver.resolve(gson, String.class, type).write(writer, type);
         }

         writer.endObject();
      }

   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         // Properties missing from the input leave their fields as the TimeSeries constructor set
         // them.
         CatFaultCodesResponse.TimeSeries series = new CatFaultCodesResponse.TimeSeries();
         Gson gson = this.gson;
         FieldIdReader nameSelector = this.nameSelector;
         // The input must be a JSON object; any other token makes beginObject throw
         // IllegalStateException.
         reader.beginObject();

         while(reader.hasNext()) {
            // nextFieldId consumes the property name and yields an int; any id not matched below
            // falls through to skipValue.
            int fieldId = nameSelector.nextFieldId(reader);
            boolean hasValue;
            // The null check comes before dispatch so that a JSON null is consumed with nextNull
            // and stored as null, rather than being passed to the String adapter.
            if (reader.peek() != JsonToken.NULL) {
               hasValue = true;
            } else {
               hasValue = false;
            }

            // Unknown fields are skipped
            if (TypeAdapterResolver.requireExpose(gson)) {
               // When requireExpose is set every value is skipped, so the returned object keeps its
               // constructor defaults.
               reader.skipValue();
            } else if (fieldId == 75) {
               // For example, an id of 75 with a JSON null value sets endTime to null, and
               // nextNull consumes the token so the loop stays aligned with the next property.
               if (hasValue) {
                  series.endTime = gson.getAdapter(String.class).read(reader);
               } else {
                  series.endTime = null;
                  reader.nextNull();
               }
            } else if (fieldId == 130) {
               if (hasValue) {
                  series.timeSeries = gson.getAdapter(String.class).read(reader);
               } else {
                  series.timeSeries = null;
                  reader.nextNull();
               }
            } else if (fieldId == 429) {
               if (hasValue) {
                  series.channels = gson.getAdapter(String.class).read(reader);
               } else {
                  series.channels = null;
                  reader.nextNull();
               }
            } else if (fieldId == 491) {
               if (hasValue) {
                  series.startTime = gson.getAdapter(String.class).read(reader);
               } else {
                  series.startTime = null;
                  reader.nextNull();
               }
            } else if (fieldId == 559) {
               if (hasValue) {
                  series.type = gson.getAdapter(String.class).read(reader);
               } else {
                  series.type = null;
                  reader.nextNull();
               }
            } else {
               // skipValue discards a whole value, nested objects and arrays included, so
               // unmatched properties of any shape are tolerated.
               reader.skipValue();
            }
         }

         // endObject only succeeds because every branch above consumed exactly one value per
         // property.
         reader.endObject();
         return series;
      }
   }
}
