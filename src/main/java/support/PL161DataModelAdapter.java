/*
 * Converts PL161DataModel objects to and from JSON for Gson property by property, in the same
 * manner as FuelLevelModelAdapter. write emits fourteen properties in a fixed order, naming each
 * by integer id through nameWriter and resolving its value adapter through TypeAdapterResolver.
 * read maps each incoming name to an id via fieldSelector and fills the matching field.
 * TypeAdapterResolver.requireExpose(gson) is checked per property in both directions, so when it
 * is true write produces an empty object and read ignores every value.
 */
package support;

import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.TypeAdapterResolver;

import java.io.IOException;

/**
 * Raw TypeAdapter, so read returns Object, either a PL161DataModel or null, which callers must
 * cast.
 */
public final class PL161DataModelAdapter extends TypeAdapter
  implements GeneratedAdapter
{
  
  /**
   * Needed on both paths, for the requireExpose checks and for adapter lookup.
   */
  private Gson gson;
  /**
   * Used only by read, to turn each property name into the id its switch dispatches on.
   */
  private FieldIdReader fieldSelector;
  /**
   * Used only by write, which passes it one integer id per property.
   */
  private FieldNameWriter nameWriter;
  
  /**
   * Keeps the references as passed; nothing is validated or copied.
   */
  public PL161DataModelAdapter(Gson paramGson, FieldIdReader paramFieldNameMatcher, FieldNameWriter paramFieldNameWriter)
  {
    this.gson = paramGson;
    this.fieldSelector = paramFieldNameMatcher;
    this.nameWriter = paramFieldNameWriter;
  }
  
  @Override
  public final void write(JsonWriter paramJsonOutputWriter, Object paramObject)
    throws IOException
  {
    // A null model is written as a bare JSON null, and no object is opened.
    if (paramObject == null)
    {
      paramJsonOutputWriter.nullValue();
      return;
    }
    
    // Any other type throws ClassCastException here, before anything is written.
    PL161DataModel pL161DataModel = (PL161DataModel) paramObject;
    Gson gson = this.gson;
    FieldNameWriter nameWriteraux = this.nameWriter;
    
    // Each field name is written by its index in the shared name table.
    paramJsonOutputWriter.beginObject();
    // A String property is skipped when the field is the model object itself or when requireExpose
    // is true. A null string still passes the guard and reaches the resolved adapter.
    if (!((Object) pL161DataModel == pL161DataModel.assetId) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 296);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.assetId).write(paramJsonOutputWriter, pL161DataModel.assetId);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.dcn) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 406);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.dcn).write(paramJsonOutputWriter, pL161DataModel.dcn);
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.dealer_code) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 495);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.dealer_code).write(paramJsonOutputWriter, pL161DataModel.dealer_code);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.deviceSerial) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 357);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.deviceSerial).write(paramJsonOutputWriter, pL161DataModel.deviceSerial);
      
    }
    
    // lastReported, lat, lon, serviceMeterReading and voltage are primitives guarded only by
    // requireExpose. They are written whenever it is false, even at zero.
    if (! TypeAdapterResolver.requireExpose(gson))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 699);
      TypeAdapterResolver.resolve(gson, long.class, pL161DataModel.lastReported).write(paramJsonOutputWriter, pL161DataModel.lastReported);
      
    }
    
    if (!(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 240);
      TypeAdapterResolver.resolve(gson, double.class, pL161DataModel.lat).write(paramJsonOutputWriter, pL161DataModel.lat);
      
    }
    
    if (!(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 16);
      TypeAdapterResolver.resolve(gson, double.class, pL161DataModel.lon).write(paramJsonOutputWriter, pL161DataModel.lon);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.mac) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 409);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.mac).write(paramJsonOutputWriter, pL161DataModel.mac);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.make) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      // Write id 624 for make matches the id FuelLevelModelAdapter uses for its make, and the read
      // id 567 below matches as well.
      nameWriteraux.writeName(paramJsonOutputWriter, 624);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.make).write(paramJsonOutputWriter, pL161DataModel.make);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.model) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 322);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.model).write(paramJsonOutputWriter, pL161DataModel.model);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.partNumber) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 181);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.partNumber).write(paramJsonOutputWriter, pL161DataModel.partNumber);
      
    }
    
    if (!(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 441);
      TypeAdapterResolver.resolve(gson, double.class, pL161DataModel.serviceMeterReading).write(paramJsonOutputWriter, pL161DataModel.serviceMeterReading);
      
    }
    
    if (!(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 591);
      TypeAdapterResolver.resolve(gson, double.class, pL161DataModel.voltage).write(paramJsonOutputWriter, pL161DataModel.voltage);
      
    }
    
    if (!((Object) pL161DataModel == pL161DataModel.workToolSerial) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 721);
      TypeAdapterResolver.resolve(gson, String.class, pL161DataModel.workToolSerial).write(paramJsonOutputWriter, pL161DataModel.workToolSerial);
    }
    
    // Closes the object opened above. An exception from any property adapter leaves it unclosed.
    paramJsonOutputWriter.endObject();
  }
  
  @Override
  public final Object read(JsonReader paramJsonInputReader)
    throws IOException
  {
    // A JSON null gives null instead of an empty model, and skipValue advances the reader past the
    // null token.
    if (paramJsonInputReader.peek() == JsonToken.NULL)
    {
      paramJsonInputReader.skipValue();
      return null;
    }
    
    // Fields absent from the input keep the values the PL161DataModel constructor gives them.
    PL161DataModel pL161DataModel = new PL161DataModel();
    Gson gson = this.gson;
    FieldIdReader fieldSelector = this.fieldSelector;
    
    paramJsonInputReader.beginObject();
    // Properties may arrive in any order, and a repeated property overwrites the earlier value.
    while (paramJsonInputReader.hasNext())
    {
      // Maps the next property name to its index in the shared name table.
      int selectedFieldId = fieldSelector.nextFieldId(paramJsonInputReader);
      
      // Peeked before the requireExpose check, once per property. Each case uses it to choose
      // between reading the value and calling nextNull.
      boolean hasNonNull = paramJsonInputReader.peek() != JsonToken.NULL;
      // When true, the value is skipped and the loop moves to the next name, so the model stays at
      // its constructor defaults.
      if (TypeAdapterResolver.requireExpose(gson))
      {
        
        paramJsonInputReader.skipValue();
        continue;
      }
      
      // Case order does not affect dispatch. The ids differ from the write ids; assetId, for
      // example, is written as 296 but read as 99.
      switch(selectedFieldId)
      {
        case 61:
          if (hasNonNull)
            pL161DataModel.dcn = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.dcn = null;
            // nextNull advances past the null token so the next nextFieldId call finds a name
            // rather than a value.
            paramJsonInputReader.nextNull();
          }
          break;
        case 63:
          if (hasNonNull)
            pL161DataModel.deviceSerial = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.deviceSerial = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 99:
          if (hasNonNull)
            pL161DataModel.assetId = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.assetId = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 157:
          if (hasNonNull)
            pL161DataModel.dealer_code = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.dealer_code = null;
            paramJsonInputReader.nextNull();
          }
          break;
        // serviceMeterReading is a primitive double, so a null value leaves it unchanged, and
        // hasNonNull keeps doubleValue from running on a null result. Trace: value 1520.5 under id
        // 171 is read as a Double and unboxed into the field.
        case 171:
          if (hasNonNull)
            pL161DataModel.serviceMeterReading = gson.getAdapter(Double.class).read(paramJsonInputReader).doubleValue();
          else				
            paramJsonInputReader.nextNull();
          break;
        case 676:
          if (hasNonNull)
            pL161DataModel.voltage = gson.getAdapter(Double.class).read(paramJsonInputReader).doubleValue();
          else
            paramJsonInputReader.nextNull();
          break;
        // lat and lon are read under 233 and 726, but write passes 240 and 16 for them.
        case 233:
          if (hasNonNull)
            pL161DataModel.lat = gson.getAdapter(Double.class).read(paramJsonInputReader).doubleValue();
          else
            paramJsonInputReader.nextNull();
          break;
        // lastReported is read through the Long adapter and unboxed. A null under id 778 leaves it
        // as it was.
        case 778:
          if (hasNonNull)
            pL161DataModel.lastReported = gson.getAdapter(Long.class).read(paramJsonInputReader).longValue();
          else
            paramJsonInputReader.nextNull();
          break;
        case 478:
          if (hasNonNull)
            pL161DataModel.mac = gson.getAdapter(String.class).read(paramJsonInputReader);
          else {
            pL161DataModel.mac = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 567:
          if (hasNonNull)
            pL161DataModel.make = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.make = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 758:
          if (hasNonNull)
            pL161DataModel.model = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.model = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 638:
          if (hasNonNull)
            pL161DataModel.partNumber = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.partNumber = null;
            paramJsonInputReader.nextNull();
          }
          break;
        case 726:
          if (hasNonNull)
            pL161DataModel.lon = gson.getAdapter(Double.class).read(paramJsonInputReader).doubleValue();
          else
            paramJsonInputReader.nextNull();
          break;
        case 653:
          if (hasNonNull)
            pL161DataModel.workToolSerial = gson.getAdapter(String.class).read(paramJsonInputReader);
          else
          {
            pL161DataModel.workToolSerial = null;
            paramJsonInputReader.nextNull();
          }
          break;
        // Unmatched ids have their whole value skipped, nested structures included, so unknown
        // properties are ignored.
        default:
          paramJsonInputReader.skipValue();
      }
       
    }
    // Consumes the closing brace once hasNext reports no more properties, leaving the caller's
    // reader after this object.
    paramJsonInputReader.endObject();
    return pL161DataModel;
  }
}
