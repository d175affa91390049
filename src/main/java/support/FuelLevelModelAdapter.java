/*
 * Converts FuelLevelModel objects to and from JSON for Gson by hand, one property at a time. write
 * emits a fixed sequence of up to twenty properties. It names each one through nameWriter and
 * hands each value to an adapter obtained from TypeAdapterResolver. read pulls an integer id for
 * each incoming name from fieldSelector and routes the value into the matching field through
 * gson.getAdapter. Both directions check TypeAdapterResolver.requireExpose(gson) per property, and
 * the ids passed to writeName and those returned by nextFieldId are separate numberings for the
 * same fields.
 */
package support;

import com.cat.corelink.model.cat.FuelLevelModel;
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
 * Raw TypeAdapter, so write accepts Object and read returns Object; callers get back a
 * FuelLevelModel or null and must cast it. Instances keep no state between calls besides the three
 * references set in the constructor.
 */
public final class FuelLevelModelAdapter extends TypeAdapter
  implements GeneratedAdapter
{
  
  /**
   * Used on both paths: write passes it to requireExpose and TypeAdapterResolver.resolve, and read
   * passes it to requireExpose and uses it for getAdapter lookups.
   */
  private Gson gson;
  /**
   * Consulted only by read, to turn each property name into the integer id that its switch
   * dispatches on.
   */
  private FieldIdReader fieldSelector;
  /**
   * Consulted only by write, which passes it an integer id per property instead of a literal name
   * string.
   */
  private FieldNameWriter nameWriter;
  
  /**
   * Stores the three collaborators as given, with no null checks; this class never reassigns them
   * afterwards.
   */
  public FuelLevelModelAdapter(Gson paramGson, FieldIdReader paramFieldNameMatcher, FieldNameWriter paramFieldNameWriter)
  {
    this.gson = paramGson;
    this.fieldSelector = paramFieldNameMatcher;
    this.nameWriter = paramFieldNameWriter;
  }
  
  /**
   * A null model becomes JSON null. Every property is guarded by TypeAdapterResolver.requireExpose(gson); when
   * it is true, only the braces are written, giving "{}".
   */
  @Override
  public final void write(JsonWriter paramJsonOutputWriter, Object paramObject)
    throws IOException
  {
    if (paramObject == null)
    {
      paramJsonOutputWriter.nullValue();
      return;
    }
    
    // Any argument that is not a FuelLevelModel throws ClassCastException here, before
    // beginObject, so nothing has been written to the stream yet.
    FuelLevelModel fuelLevelModel = (FuelLevelModel) paramObject;
    // Local copies of the two fields that every property block below uses.
    Gson gson = this.gson;
    FieldNameWriter nameWriteraux = this.nameWriter;
    
    // Each field name is written by its index in the shared name table.
    paramJsonOutputWriter.beginObject();
    // A reference-typed property is skipped when the field holds the model object itself or when
    // requireExpose is true. A null field passes this guard and is handed to the resolved adapter,
    // so whether a null pair appears in the output depends on that adapter and on the writer's
    // serializeNulls setting.
    if (!((Object) fuelLevelModel == fuelLevelModel.asset) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 208);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.asset).write(paramJsonOutputWriter, fuelLevelModel.asset);
    }
    
    // assetKey is a primitive long, so there is no reference guard here; whenever requireExpose is
    // false it is written, a zero value included.
    if (! TypeAdapterResolver.requireExpose(gson))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 142);
      TypeAdapterResolver.resolve(gson, long.class, fuelLevelModel.assetKey).write(paramJsonOutputWriter, fuelLevelModel.assetKey);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.assetKeyString) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 234);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.assetKeyString).write(paramJsonOutputWriter, fuelLevelModel.assetKeyString);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.cumulativeFuel) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 587);
      // The Double properties are resolved with Double.class and keep their boxed value, so a null
      // cumulativeFuel reaches the adapter as null instead of being unboxed.
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.cumulativeFuel).write(paramJsonOutputWriter, fuelLevelModel.cumulativeFuel);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.cumulativeFuelDisplaced) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 629);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.cumulativeFuelDisplaced).write(paramJsonOutputWriter, fuelLevelModel.cumulativeFuelDisplaced);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.cumulativeFuelWithoutSubstitution) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 745);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.cumulativeFuelWithoutSubstitution).write(paramJsonOutputWriter, fuelLevelModel.cumulativeFuelWithoutSubstitution);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.daily_fuel_consumption) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      // The write id here is 2, while read recognises this same field under id 7, so changing the
      // id on one path does not carry over to the other.
      nameWriteraux.writeName(paramJsonOutputWriter, 2);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.daily_fuel_consumption).write(paramJsonOutputWriter, fuelLevelModel.daily_fuel_consumption);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.date) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 539);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.date).write(paramJsonOutputWriter, fuelLevelModel.date);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.fuelLevel) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 764);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.fuelLevel).write(paramJsonOutputWriter, fuelLevelModel.fuelLevel);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.fuelLevelUOM) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 744);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.fuelLevelUOM).write(paramJsonOutputWriter, fuelLevelModel.fuelLevelUOM);
      
    }
    
    // fuelPercentage is the second primitive, a double, so it has no null case to skip and is
    // written whenever requireExpose is false.
    if (!(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 704);
      TypeAdapterResolver.resolve(gson, double.class, fuelLevelModel.fuelPercentage).write(paramJsonOutputWriter, fuelLevelModel.fuelPercentage);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.fuelUOM) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 557);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.fuelUOM).write(paramJsonOutputWriter, fuelLevelModel.fuelUOM);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.id) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 73);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.id).write(paramJsonOutputWriter, fuelLevelModel.id);
      
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.idleFuel) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 442);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.idleFuel).write(paramJsonOutputWriter, fuelLevelModel.idleFuel);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.levelUOM) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 163);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.levelUOM).write(paramJsonOutputWriter, fuelLevelModel.levelUOM);
    }

    // make is written under id 624, the same id PL161DataModelAdapter passes for its own make
    // field, so both adapters draw on one name numbering.
    if (!((Object) fuelLevelModel == fuelLevelModel.make) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 624);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.make).write(paramJsonOutputWriter, fuelLevelModel.make);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.self) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 356);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.self).write(paramJsonOutputWriter, fuelLevelModel.self);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.serialNumber) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 470);
      TypeAdapterResolver.resolve(gson, String.class, fuelLevelModel.serialNumber).write(paramJsonOutputWriter, fuelLevelModel.serialNumber);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.weekly_fuel_consumption) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 529);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.weekly_fuel_consumption).write(paramJsonOutputWriter, fuelLevelModel.weekly_fuel_consumption);
    }
    
    if (!((Object) fuelLevelModel == fuelLevelModel.workingFuel) && !(TypeAdapterResolver.requireExpose(gson)))
    {
      nameWriteraux.writeName(paramJsonOutputWriter, 328);
      TypeAdapterResolver.resolve(gson, Double.class, fuelLevelModel.workingFuel).write(paramJsonOutputWriter, fuelLevelModel.workingFuel);
    }
    
    // Closes the object opened above. If any property adapter throws, this line is not reached and
    // the object stays open in the writer.
    paramJsonOutputWriter.endObject();
  }
  
  @Override
  public final Object read(JsonReader paramJsonInputReader)
    throws IOException
  {
    // A JSON null yields null rather than an empty model. skipValue consumes the null token so the
    // caller's reader is positioned after it.
    if (paramJsonInputReader.peek() == JsonToken.NULL)
    {
      paramJsonInputReader.skipValue();
      return null;
    }
    
    // Properties absent from the input keep whatever values the FuelLevelModel constructor
    // assigns.
    FuelLevelModel fuelLevelModel = new FuelLevelModel();
    Gson gson = this.gson;
    FieldIdReader fieldSelector = this.fieldSelector;
    
    // Gson's beginObject throws IllegalStateException if the next token is not an object start,
    // for example an array or a number.
    paramJsonInputReader.beginObject();
    // Properties are accepted in any order. A property that appears twice is assigned twice, so
    // the last occurrence wins.
    while (paramJsonInputReader.hasNext())
    {
      // Maps the next property name to its index in the shared name table.
      int selectedFieldId = fieldSelector.nextFieldId(paramJsonInputReader);
      
      // Peeked once, after the name and before the value, so each case can choose between reading
      // a value and consuming a null token.
      boolean hasNonNull = paramJsonInputReader.peek() != JsonToken.NULL;
      // Checked for every property. When it is true, each value is skipped unread and the returned
      // model holds only constructor defaults.
      if (TypeAdapterResolver.requireExpose(gson))
      {
        paramJsonInputReader.skipValue();
      }
      else
      {
        // Read ids are unrelated to the writeName ids above; asset, for example, is written under
        // 208 but recognised here as 448.
        switch(selectedFieldId)
        {
          // Trace: a property mapped to 7 with value 12.5 sets daily_fuel_consumption to 12.5.
          // With a null value, the field is set to null explicitly and the token is consumed.
          case 7:
            if (hasNonNull)
              fuelLevelModel.daily_fuel_consumption = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.daily_fuel_consumption = null;
              // The null token must be consumed here. Without nextNull, the next loop iteration
              // would call nextFieldId while the reader still sits on a value instead of a name.
              paramJsonInputReader.nextNull();
            }
            break;
          case 76:
            if (hasNonNull)
              fuelLevelModel.serialNumber = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.serialNumber = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 119:
            if (hasNonNull)
              fuelLevelModel.levelUOM = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.levelUOM = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 122:
            if (hasNonNull)
              fuelLevelModel.cumulativeFuelWithoutSubstitution = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.cumulativeFuelWithoutSubstitution = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 189:
            if (hasNonNull)
              fuelLevelModel.id = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.id = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 240:
            if (hasNonNull)
              fuelLevelModel.date = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.date = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 250:
            if (hasNonNull)
              fuelLevelModel.cumulativeFuel = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.cumulativeFuel = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 371:
            if (hasNonNull)
              fuelLevelModel.weekly_fuel_consumption = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.weekly_fuel_consumption = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 448:
            if (hasNonNull)
              fuelLevelModel.asset = gson.getAdapter(String.class).read(paramJsonInputReader);
            else {
              fuelLevelModel.asset = null;
              paramJsonInputReader.nextNull();
            }
            break;
          // assetKey is a primitive long, so a JSON null is only consumed and the field keeps its
          // previous value. The hasNonNull check keeps longValue from being called on a null
          // result. Trace: a null value under id 461 runs only nextNull.
          case 461:
            if (hasNonNull)
              fuelLevelModel.assetKey = gson.getAdapter(Long.class).read(paramJsonInputReader).longValue();
            else 
              paramJsonInputReader.nextNull();
            break;
          // fuelPercentage follows the same pattern as a primitive double. A null under id 462
          // leaves it unchanged, while a number such as 42.5 is read as a Double and unboxed.
          case 462:
            if (hasNonNull)
              fuelLevelModel.fuelPercentage = gson.getAdapter(Double.class).read(paramJsonInputReader).doubleValue();
            else
              paramJsonInputReader.nextNull();
            break;
          case 486:
            if (hasNonNull)
              fuelLevelModel.workingFuel = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.workingFuel = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 496:
            if (hasNonNull)
              fuelLevelModel.fuelLevel = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.fuelLevel = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 567:
            if (hasNonNull)
              fuelLevelModel.make = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.make = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 654:
            if (hasNonNull)
              fuelLevelModel.fuelLevelUOM = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.fuelLevelUOM = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 665:
            if (hasNonNull)
              fuelLevelModel.assetKeyString = gson.getAdapter(String.class).read(paramJsonInputReader);
            else {
              fuelLevelModel.assetKeyString = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 677:
            if (hasNonNull)
              fuelLevelModel.self = gson.getAdapter(String.class).read(paramJsonInputReader);
            else {
              fuelLevelModel.self = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 777:
            if (hasNonNull)
              fuelLevelModel.cumulativeFuelDisplaced = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.cumulativeFuelDisplaced = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 781:
            if (hasNonNull)
              fuelLevelModel.idleFuel = gson.getAdapter(Double.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.idleFuel = null;
              paramJsonInputReader.nextNull();
            }
            break;
          case 788:
            if (hasNonNull)
              fuelLevelModel.fuelUOM = gson.getAdapter(String.class).read(paramJsonInputReader);
            else
            {
              fuelLevelModel.fuelUOM = null;
              paramJsonInputReader.nextNull();
            }
            break;
          // Any id without a case, including one for a name fieldSelector does not know, has its
          // whole value skipped, nested objects and arrays included. Unrecognised properties are
          // therefore ignored instead of causing a failure.
          default:
            paramJsonInputReader.skipValue();
        }
        
      }
     
        
    }
    // Reached once hasNext is false. It consumes the closing brace so the caller's reader
    // continues after this object.
    paramJsonInputReader.endObject();
    return fuelLevelModel;
  }
}
