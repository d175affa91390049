/*
 * Gson TypeAdapter that converts PMSmuDetailModel to and from a JSON object. write emits each
 * member as a name chosen by number through FieldNameWriter, followed by the value written by an
 * adapter that TypeAdapterResolver resolves from the shared Gson. read turns each incoming name
 * into a number through FieldIdReader and switches on it to fill a new model. A field uses
 * different numbers for writing and for reading, so a field's write block and read case must be
 * changed together.
 */
package o;

import com.cat.corelink.model.cat2.PMSmuDetailModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class SmuDetailModelAdapter extends TypeAdapter implements GeneratedAdapter {
   private Gson gson;
   /**
    * Used only by read, to turn each member name into a number.
    */
   private FieldIdReader selector;
   /**
    * Used only by write, to emit member names by number.
    */
   private FieldNameWriter names;

   public SmuDetailModelAdapter(Gson gson, FieldIdReader selector, FieldNameWriter names) {
      this.gson = gson;
      this.selector = selector;
      this.names = names;
   }

   /**
    * A null model becomes JSON null. While TypeAdapterResolver.requireExpose(gson) is set, every field is
    * skipped and the output is an empty object.
    */
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         // The cast throws ClassCastException for any other type; the adapter is raw, so the
         // compiler cannot catch a wrong value type.
         PMSmuDetailModel model = (PMSmuDetailModel)value;
         Gson gson = this.gson;
         FieldNameWriter names = this.names;
         // beginObject pairs with the endObject after the last field; each block in between may
         // write nothing.
         writer.beginObject();
         // The model is never one of its own fields, so every field is written, null or not.
         if ((Object)model != model.calculationOption) {
            // requireExpose is asked again for each field rather than once, so this method keeps
            // no answer of its own.
            if (!TypeAdapterResolver.requireExpose(gson)) {
               // calculationOption is written under name number 89 but is recognised on read as
               // 412.
               names.writeName(writer, 89);
               String calculationOption = model.calculationOption;
               // resolve is given the declared class and the current value, and the adapter it
               // returns writes that value, including a null one.
               TypeAdapterResolver.resolve(gson, String.class, calculationOption).write(writer, calculationOption);
            }
         }

         // Keys come out in the order of these blocks: calculationOption, the seven days in
         // alphabetical order, isCalculated, then smuType.
         if ((Object)model != model.expectedValueForFriday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 559);
               String expectedValueForFriday = model.expectedValueForFriday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForFriday).write(writer, expectedValueForFriday);
            }
         }

         if ((Object)model != model.expectedValueForMonday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 388);
               String expectedValueForMonday = model.expectedValueForMonday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForMonday).write(writer, expectedValueForMonday);
            }
         }

         if ((Object)model != model.expectedValueForSaturday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 534);
               String expectedValueForSaturday = model.expectedValueForSaturday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForSaturday).write(writer, expectedValueForSaturday);
            }
         }

         if ((Object)model != model.expectedValueForSunday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 438);
               String expectedValueForSunday = model.expectedValueForSunday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForSunday).write(writer, expectedValueForSunday);
            }
         }

         if ((Object)model != model.expectedValueForThursday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 765);
               String expectedValueForThursday = model.expectedValueForThursday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForThursday).write(writer, expectedValueForThursday);
            }
         }

         if ((Object)model != model.expectedValueForTuesday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 582);
               String expectedValueForTuesday = model.expectedValueForTuesday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForTuesday).write(writer, expectedValueForTuesday);
            }
         }

         if ((Object)model != model.expectedValueForWednesday) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 546);
               String expectedValueForWednesday = model.expectedValueForWednesday;
               TypeAdapterResolver.resolve(gson, String.class, expectedValueForWednesday).write(writer, expectedValueForWednesday);
            }
         }

         // isCalculated has no self-reference guard, unlike the String fields. It is resolved
         // against the primitive boolean type while the value passed is a boxed Boolean.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            names.writeName(writer, 253);
            Boolean isCalculated = model.isCalculated;
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, isCalculated).write(writer, isCalculated);
         }

         if ((Object)model != model.smuType) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
               names.writeName(writer, 504);
               String smuType = model.smuType;
               TypeAdapterResolver.resolve(gson, String.class, smuType).write(writer, smuType);
            }
         }

         writer.endObject();
      }
   }

   public final Object read(JsonReader reader) throws IOException {
      // A JSON null in place of the object is consumed and yields null rather than an empty model.
      if (reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         // A fresh model for each call, so any member missing from the JSON keeps whatever value
         // the PMSmuDetailModel constructor gives it.
         PMSmuDetailModel model = new PMSmuDetailModel();
         Gson gson = this.gson;
         FieldIdReader selector = this.selector;
         reader.beginObject();

         while(reader.hasNext()) {
            // Index of the field name in the shared name table.
            int fieldIndex = selector.nextFieldId(reader);
            // hasValue is taken before any branch consumes the value. Each case must consume
            // exactly one value, by reading it, by nextNull or by skipValue, or the next
            // nextFieldId call would fall out of step.
            boolean hasValue;
            if (reader.peek() != JsonToken.NULL) {
               hasValue = true;
            } else {
               hasValue = false;
            }

            // Under requireExpose every value is skipped, so the result is a model left at its
            // defaults, matching write's empty object.
            if (TypeAdapterResolver.requireExpose(gson)) {
               reader.skipValue();
            } else {
               // For example, index 412 fills calculationOption and 36 fills smuType. The default
               // label sits in the middle of the switch, but it runs only for unmatched indices.
               switch(fieldIndex) {
               case 412:
                  if (hasValue) {
                     // Reading goes straight through gson.getAdapter(String.class), not through
                     // the resolve helper that write uses.
                     model.calculationOption = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.calculationOption = null;
                     reader.nextNull();
                  }
                  break;
               case 529:
                  if (hasValue) {
                     model.expectedValueForTuesday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForTuesday = null;
                     reader.nextNull();
                  }
                  break;
               case 541:
                  if (hasValue) {
                     model.expectedValueForFriday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForFriday = null;
                     reader.nextNull();
                  }
                  break;
               case 571:
                  if (hasValue) {
                     model.expectedValueForMonday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForMonday = null;
                     reader.nextNull();
                  }
                  break;
               case 717:
                  if (hasValue) {
                     model.expectedValueForSunday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForSunday = null;
                     reader.nextNull();
                  }
                  break;
               // Unknown names have their whole value skipped, so extra keys do not break parsing.
               default:
                  reader.skipValue();
                  break;
               case 782:
                  if (hasValue) {
                     model.isCalculated = gson.getAdapter(Boolean.class).read(reader);
                  } else {
                     // A JSON null for isCalculated is consumed but leaves the field as it was,
                     // whereas the String fields are reset to null.
                     reader.nextNull();
                  }
                  break;
               case 36:
                  if (hasValue) {
                     model.smuType = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.smuType = null;
                     reader.nextNull();
                  }
                  break;
               case 440:
                  if (hasValue) {
                     model.expectedValueForWednesday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForWednesday = null;
                     reader.nextNull();
                  }
                  break;
               case 330:
                  if (hasValue) {
                     model.expectedValueForSaturday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForSaturday = null;
                     reader.nextNull();
                  }
                  break;
               case 182:
                  if (hasValue) {
                     model.expectedValueForThursday = gson.getAdapter(String.class).read(reader);
                  } else {
                     model.expectedValueForThursday = null;
                     reader.nextNull();
                  }
               }
            }
         }

         // endObject needs every member to have been consumed, which the one-value-per-case rule
         // ensures.
         reader.endObject();
         return model;
      }
   }
}
