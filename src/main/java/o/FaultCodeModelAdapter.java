/*
 * Converts CatFaultCodesResponse.FaultCodeModel objects to and from JSON objects for Gson, one
 * field at a time in explicit code. write() emits the fields in one fixed order, naming each
 * through the FieldNameWriter by a numeric key and serializing its value with an adapter obtained
 * from TypeAdapterResolver. read() asks the FieldIdReader for a numeric id for each incoming name,
 * dispatches on it in a switch, and reads the value with an adapter fetched straight from Gson.
 * Both directions call TypeAdapterResolver.requireExpose(gson) per field and drop the field when
 * it returns true. The write keys and read ids are separate numbering schemes, so the same field
 * carries different numbers on each side.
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
import java.util.List;
import java.util.Map;

/**
 * Extends the raw TypeAdapter, so write() takes and read() returns a plain Object. Callers get a
 * FaultCodeModel, or null, back from read(), and must pass a FaultCodeModel or null to write(),
 * because any other type fails the cast there. Nothing from a single read or write is kept in the
 * fields below; all working state lives in locals of each call.
 */
public final class FaultCodeModelAdapter extends TypeAdapter implements GeneratedAdapter {
   /**
    * Assigned only by the constructor and used by both directions: read() fetches value adapters
    * from it, write() passes it to TypeAdapterResolver, and both pass it to requireExpose for
    * every field.
    */
   private Gson gson;
   /**
    * read() needs nextFieldId to consume the property name, because the peek() and the value read
    * that follow it expect the reader to be positioned on the member's value.
    */
   private FieldIdReader selector;
   /**
    * write() calls it once per emitted field, just before that field's value, so after writeName
    * the writer must be ready to accept a value.
    */
   private FieldNameWriter nameWriter;

   /**
    * The selector is used only by read() and the nameWriter only by write(). The Gson instance
    * serves both, as the source of per-field adapters and of the requireExpose flag.
    */
   public FaultCodeModelAdapter(Gson gson, FieldIdReader selector, FieldNameWriter nameWriter) {
      // No argument is checked here. A null selector surfaces only when read() meets an object
      // with at least one member, and a null nameWriter only when write() actually emits a field.
      this.gson = gson;
      this.selector = selector;
      this.nameWriter = nameWriter;
   }

   /**
    * A null value becomes a JSON null. Otherwise write() opens an object, emits as a name/value
    * pair each field whose requireExpose check returns false, and closes the object. Fields always
    * appear in the order of the blocks below, while read() accepts them in any order.
    */
   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         // A value that is not a FaultCodeModel throws ClassCastException here, before
         // beginObject(). The writer is therefore never left holding an open object for a rejected
         // value.
         CatFaultCodesResponse.FaultCodeModel model = (CatFaultCodesResponse.FaultCodeModel)value;
         Gson gson = this.gson;
         FieldNameWriter nameWriter = this.nameWriter;
         // Paired with the endObject() at the end of this branch. If any field adapter throws in
         // between, the exception leaves the object open in the writer.
         writer.beginObject();
         // each field name is written through its numeric key
         if (!TypeAdapterResolver.requireExpose(gson)) {
            // 785 is this field's key on the write side only; read() recognizes acknowledgeCount
            // under id 742. A key change belongs on the side that uses it and is not mirrored in
            // the other.
            nameWriter.writeName(writer, 785);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.acknowledgeCount;
            // Unlike read(), which asks Gson directly, the write side hands the resolver both the
            // declared type and the field's current value. Every block below repeats this
            // resolve-then-write pair for its own field.
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 767);
            Class fieldType = Boolean.TYPE;
            Boolean fieldValue = model.active;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // Double-valued fields are declared with Double.TYPE. read() unboxes them with
         // doubleValue(), so on input a JSON null leaves the current value in place.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 421);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.actuateLimit;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // The one field declared with Long.TYPE. read() pairs it with id 461, the only case that
         // fetches a Long adapter and unboxes with longValue().
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 142);
            Class fieldType = Long.TYPE;
            Long fieldValue = model.assetKey;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // String is final, so this field can never refer to the model itself. The comparison
         // therefore holds for any value of assetKeyString, null included, and only the
         // requireExpose result decides whether the field is written. A null string still reaches
         // the resolved adapter.
         if ((Object)model != model.assetKeyString && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 234);
            Class fieldType = String.class;
            String fieldValue = model.assetKeyString;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 24);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.channelId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // cidCode is declared with the boxed Integer.class rather than Integer.TYPE. This matches
         // read(), which stores it as an Integer and sets it to null on a JSON null instead of
         // leaving it unchanged.
         if ((Object)model != model.cidCode && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 500);
            Class fieldType = Integer.class;
            Integer fieldValue = model.cidCode;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.createTime && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 314);
            Class fieldType = String.class;
            String fieldValue = model.createTime;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.description && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 531);
            Class fieldType = String.class;
            String fieldValue = model.description;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.descriptionId && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 327);
            Class fieldType = String.class;
            String fieldValue = model.descriptionId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.details && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 639);
            Class fieldType = String.class;
            String fieldValue = model.details;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 62);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.distance;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.distanceUOM && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 60);
            Class fieldType = String.class;
            String fieldValue = model.distanceUOM;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // duration goes out under key 491, while read() uses id 491 for startTime and takes
         // duration from id 187. Numbers from one side cannot be copied to the other.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 491);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.duration;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.durationUOM && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 27);
            Class fieldType = String.class;
            String fieldValue = model.durationUOM;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.ecm && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 729);
            Class fieldType = String.class;
            String fieldValue = model.ecm;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.ecmDescription && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 18);
            Class fieldType = String.class;
            String fieldValue = model.ecmDescription;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 792);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.ecmId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 669);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.ecuId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 228);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.eidCode;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 528);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.firstAcknowledgeTime;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.firstAcknowledgeTimeUOM && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 622);
            Class fieldType = String.class;
            String fieldValue = model.firstAcknowledgeTimeUOM;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 194);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.firstValue;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 192);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.fmiCode;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.formattedCode && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 757);
            Class fieldType = String.class;
            String fieldValue = model.formattedCode;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // Boolean fields are declared with Boolean.TYPE. On input a JSON null leaves them
         // unchanged, just as it does for the numeric fields.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 717);
            Class fieldType = Boolean.TYPE;
            Boolean fieldValue = model.hasSnapshot;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.id && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 73);
            Class fieldType = String.class;
            String fieldValue = model.id;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // isUTC is written under the single key 789, while read() accepts it under two ids, 89
         // and 629.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 789);
            Class fieldType = Boolean.TYPE;
            Boolean fieldValue = model.isUTC;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 541);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.lampStatus;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 536);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.lampStatusFlash;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 86);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.level;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // The Map field passes a fresh StringMapToken where the other blocks pass a Class, so the
         // resolver receives a type token rather than the raw Map class. read() fetches this
         // field's adapter through the same token type.
         if (model != model.location && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 148);
            StringMapToken token = new StringMapToken();
            Map fieldValue = model.location;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, token, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.make && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 624);
            Class fieldType = String.class;
            String fieldValue = model.make;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 126);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.occurrenceCount;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.operatorId && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 422);
            Class fieldType = String.class;
            String fieldValue = model.operatorId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.operatorType && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 596);
            Class fieldType = String.class;
            String fieldValue = model.operatorType;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 352);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.priority;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.reportingMethod && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 325);
            Class fieldType = String.class;
            String fieldValue = model.reportingMethod;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.self && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 356);
            Class fieldType = String.class;
            String fieldValue = model.self;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.serialNumber && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 470);
            Class fieldType = String.class;
            String fieldValue = model.serialNumber;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 441);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.serviceMeterReading;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.serviceMeterReadingUOM && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 672);
            Class fieldType = String.class;
            String fieldValue = model.serviceMeterReadingUOM;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 683);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.speed;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.speedUOM && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 212);
            Class fieldType = String.class;
            String fieldValue = model.speedUOM;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 75);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.spnCode;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.startTime && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 98);
            Class fieldType = String.class;
            String fieldValue = model.startTime;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // The List field follows the same pattern as location, using a new TimeSeriesListToken
         // per call. read() uses a TimeSeriesListToken too, so both directions must keep matching
         // token types for this field.
         if (model != model.timeSeries && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 424);
            TimeSeriesListToken token = new TimeSeriesListToken();
            List fieldValue = model.timeSeries;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, token, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.type && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 446);
            Class fieldType = String.class;
            String fieldValue = model.type;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 790);
            Class fieldType = Integer.TYPE;
            Integer fieldValue = model.typeId;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         if ((Object)model != model.updateTime && !TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 38);
            Class fieldType = String.class;
            String fieldValue = model.updateTime;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // Last field emitted. A new field needs its own block here, before endObject(), and a
         // matching case in read(). Its write key and read id are assigned independently of each
         // other.
         if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 475);
            Class fieldType = Double.TYPE;
            Double fieldValue = model.worstValue;
            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, fieldType, fieldValue);
            adapter.write(writer, fieldValue);
         }

         // Closes the object. For a non-null model, each call that returns normally produces
         // exactly one JSON object, whether empty or populated.
         writer.endObject();
      }
   }

   /**
    * A JSON null yields null. Otherwise read() builds a new FaultCodeModel with its constructor
    * defaults and fills it from the object's members in whatever order they arrive. Members with
    * an unlisted id are skipped. A repeated member overwrites the earlier value, except where a
    * case only breaks on JSON null and so keeps the previous value.
    */
   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         // Consumes the null token, so the caller's stream is positioned just past this value, as
         // it would be after reading an object.
         reader.skipValue();
         return null;
      } else {
         // Any field whose member never appears in the input keeps the value set by the
         // no-argument constructor.
         CatFaultCodesResponse.FaultCodeModel model = new CatFaultCodesResponse.FaultCodeModel();
         Gson gson = this.gson;
         FieldIdReader selector = this.selector;
         // Throws IllegalStateException if the value is neither an object nor null, for example an
         // array or a bare string.
         reader.beginObject();

         // One iteration per member. hasNext() turns false at the closing brace, which endObject()
         // then consumes.
         while (reader.hasNext()) {
            // the selector maps the next field name to its numeric key
            int field = selector.nextFieldId(reader);
            // Peeked only after the name is consumed, so it describes the member's value. It
            // chooses between reading the value in a case and the shared null handling after the
            // switch.
            boolean present = reader.peek() != JsonToken.NULL;
            // Checked once per member, after the name is consumed, so skipping the value here
            // keeps the reader aligned on the next name. If it returns true for every member,
            // read() returns a model holding only constructor defaults.
            if (TypeAdapterResolver.requireExpose(gson)) {
               reader.skipValue();
               continue;
            }

            TypeAdapter adapter;
            // Ids come from the selector and are unrelated to the keys write() passes to
            // nameWriter. For example, 422 here is updateTime, while write() uses key 422 for
            // operatorId.
            switch (field) {
               // Every reference-typed case has the same shape. A present value is read and
               // stored, and continue skips the trailing nextNull(). A JSON null sets the field to
               // null and breaks, so nextNull() consumes the token.
               case 5:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.operatorId = (String)adapter.read(reader);
                     continue;
                  }
                  model.operatorId = null;
                  break;
               case 18:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.firstAcknowledgeTimeUOM = (String)adapter.read(reader);
                     continue;
                  }
                  model.firstAcknowledgeTimeUOM = null;
                  break;
               case 21:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.ecm = (String)adapter.read(reader);
                     continue;
                  }
                  model.ecm = null;
                  break;
               // Numeric cases unbox the adapter's result. On a JSON null they only break, so the
               // field keeps its earlier value. Example: for the members 3 and then null under
               // this id, lampStatusFlash ends as 3, whereas a String field in the same situation
               // would end as null.
               case 54:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.lampStatusFlash = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 76:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.serialNumber = (String)adapter.read(reader);
                     continue;
                  }
                  model.serialNumber = null;
                  break;
               case 81:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.ecuId = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               // Two ids both set isUTC, so either incoming name is accepted. If both appear in
               // one object, the one read later wins.
               case 89:
               case 629:
                  if (present) {
                     adapter = gson.getAdapter(Boolean.class);
                     model.isUTC = (Boolean)adapter.read(reader);
                     continue;
                  }
                  break;
               case 129:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.details = (String)adapter.read(reader);
                     continue;
                  }
                  model.details = null;
                  break;
               // A new TimeSeriesListToken is built for each such member. A JSON null clears
               // timeSeries rather than keeping an earlier list.
               case 130:
                  if (present) {
                     adapter = gson.getAdapter(new TimeSeriesListToken());
                     model.timeSeries = (List)adapter.read(reader);
                     continue;
                  }
                  model.timeSeries = null;
                  break;
               case 141:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.distance = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 171:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.serviceMeterReading = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 187:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.duration = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 189:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.id = (String)adapter.read(reader);
                     continue;
                  }
                  model.id = null;
                  break;
               case 245:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.level = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               // Boolean cases cast the result to Boolean. Like the numeric cases, they break on a
               // JSON null, so active keeps its prior value.
               case 251:
                  if (present) {
                     adapter = gson.getAdapter(Boolean.class);
                     model.active = (Boolean)adapter.read(reader);
                     continue;
                  }
                  break;
               case 253:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.spnCode = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               // The only Integer case that keeps the boxed value and clears the field on a JSON
               // null. It is the read side of cidCode, which write() declares with Integer.class.
               case 260:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.cidCode = (Integer)adapter.read(reader);
                     continue;
                  }
                  model.cidCode = null;
                  break;
               case 263:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.createTime = (String)adapter.read(reader);
                     continue;
                  }
                  model.createTime = null;
                  break;
               case 264:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.reportingMethod = (String)adapter.read(reader);
                     continue;
                  }
                  model.reportingMethod = null;
                  break;
               case 277:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.operatorType = (String)adapter.read(reader);
                     continue;
                  }
                  model.operatorType = null;
                  break;
               case 282:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.speedUOM = (String)adapter.read(reader);
                     continue;
                  }
                  model.speedUOM = null;
                  break;
               case 292:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.distanceUOM = (String)adapter.read(reader);
                     continue;
                  }
                  model.distanceUOM = null;
                  break;
               case 331:
                  if (present) {
                     adapter = gson.getAdapter(Boolean.class);
                     model.hasSnapshot = (Boolean)adapter.read(reader);
                     continue;
                  }
                  break;
               case 358:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.worstValue = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 376:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.description = (String)adapter.read(reader);
                     continue;
                  }
                  model.description = null;
                  break;
               case 384:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.priority = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               // Id 422 stands for updateTime only on this side. write() sends updateTime under
               // key 38.
               case 422:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.updateTime = (String)adapter.read(reader);
                     continue;
                  }
                  model.updateTime = null;
                  break;
               // The map is read through a StringMapToken, the same token type write() uses for
               // location. A JSON null clears the field.
               case 436:
                  if (present) {
                     adapter = gson.getAdapter(new StringMapToken());
                     model.location = (Map)adapter.read(reader);
                     continue;
                  }
                  model.location = null;
                  break;
               case 443:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.firstAcknowledgeTime = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 450:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.actuateLimit = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 458:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.descriptionId = (String)adapter.read(reader);
                     continue;
                  }
                  model.descriptionId = null;
                  break;
               // Long is fetched only here, and longValue() turns the result into the value stored
               // in assetKey. A JSON null leaves assetKey unchanged.
               case 461:
                  if (present) {
                     adapter = gson.getAdapter(Long.class);
                     model.assetKey = ((Long)adapter.read(reader)).longValue();
                     continue;
                  }
                  break;
               case 490:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.channelId = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 491:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.startTime = (String)adapter.read(reader);
                     continue;
                  }
                  model.startTime = null;
                  break;
               case 515:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.occurrenceCount = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 533:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.fmiCode = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 544:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.serviceMeterReadingUOM = (String)adapter.read(reader);
                     continue;
                  }
                  model.serviceMeterReadingUOM = null;
                  break;
               case 556:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.ecmId = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 559:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.type = (String)adapter.read(reader);
                     continue;
                  }
                  model.type = null;
                  break;
               case 564:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.firstValue = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 567:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.make = (String)adapter.read(reader);
                     continue;
                  }
                  model.make = null;
                  break;
               case 617:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.eidCode = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 646:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.durationUOM = (String)adapter.read(reader);
                     continue;
                  }
                  model.durationUOM = null;
                  break;
               case 647:
                  if (present) {
                     adapter = gson.getAdapter(Double.class);
                     model.speed = ((Double)adapter.read(reader)).doubleValue();
                     continue;
                  }
                  break;
               case 650:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.lampStatus = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 665:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.assetKeyString = (String)adapter.read(reader);
                     continue;
                  }
                  model.assetKeyString = null;
                  break;
               case 677:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.self = (String)adapter.read(reader);
                     continue;
                  }
                  model.self = null;
                  break;
               case 706:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.ecmDescription = (String)adapter.read(reader);
                     continue;
                  }
                  model.ecmDescription = null;
                  break;
               case 729:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.typeId = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               // acknowledgeCount arrives under id 742 but is written under key 785, another case
               // of the two numbering schemes not lining up.
               case 742:
                  if (present) {
                     adapter = gson.getAdapter(Integer.class);
                     model.acknowledgeCount = ((Integer)adapter.read(reader)).intValue();
                     continue;
                  }
                  break;
               case 779:
                  if (present) {
                     adapter = gson.getAdapter(String.class);
                     model.formattedCode = (String)adapter.read(reader);
                     continue;
                  }
                  model.formattedCode = null;
                  break;
               // Unknown ids consume their own value with skipValue() and continue. Falling
               // through to the nextNull() after the switch instead would throw on any non-null
               // value. This also covers every member whose id no case lists.
               default:
                  reader.skipValue();
                  continue;
            }

            // a known field holding JSON null: consume the null token
            reader.nextNull();
         }

         // Consumes the closing brace after hasNext() reports no more members. For example, {}
         // reaches this point at once and returns a model holding only constructor defaults.
         reader.endObject();
         // The model is returned even if none of its known members were present or all of them
         // were skipped.
         return model;
      }
   }
}
