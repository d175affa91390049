/*
 * Serializes and deserializes this object as a JSON object whose keys are numeric ids, written by
 * a FieldNameWriter and read by a FieldIdReader. writeConfig emits the four own fields, each
 * through the Gson adapter resolved for it, then the base-class fields via writeFields, and then
 * closes the object. read loops over the object's entries, assigning the four own fields by id and
 * passing every other entry to the base-class readField. The Gson instance decides, through
 * TypeAdapterResolver.requireExpose, whether the own fields take part at all.
 */
package common;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import o.FieldNameWriter;
import o.TypeAdapterResolver;
import o.DeviceInfo;
import o.CanPropertyType;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * Field names are written and read as numeric ids through FieldNameWriter and FieldIdReader, never
 * as strings.
 */
public class ConfigAdapter extends DeviceInfo{
    /**
     * Stored by setCanPropertyType and set to null by read when the JSON value is null;
     * writeConfig skips it when it refers to this same object.
     */
    CanPropertyType canPropertyType;
    int canPropertyId;
    int writeAck;
    int sourceComponent;


    public void setCanPropertyType(CanPropertyType inCanPropertyType)
    {
        this.canPropertyType = inCanPropertyType;
    }
    public void setCanPropertyID(int inCanPropertyID)
    {
        this.canPropertyId = inCanPropertyID;
    }
    public void setWriteAck(int inWriteAck)
    {
        this.writeAck = inWriteAck;
    }
    public void setSourceComponent(int inSourceComponent)
    {
        this.sourceComponent = inSourceComponent;
    }

   /**
    * Writes the JSON to the {@code writer}, using the {@code gson} and
    * {@code nameWriter} delegates.
    *
    */
public final void writeConfig( Gson gson, JsonWriter writer, FieldNameWriter nameWriter ) throws IOException {
        // Must be matched by the endObject at the end; writeFields runs between them, so the base
        // fields land inside the same JSON object.
        writer.beginObject();
       // Each own field is written only while excluder().requireExpose is false; when it is true,
       // only the base fields are written.
       if(!TypeAdapterResolver.requireExpose(gson)){
           nameWriter.writeName( writer, 247);
           TypeAdapterResolver.resolve( gson, int.class, this.canPropertyId ).write( writer, this.canPropertyId );
           }
               // The type field is written only when it is not this same instance; a null field
               // still passes this check and is handed to its adapter.
               if((Object)this!=canPropertyType){
               if(!TypeAdapterResolver.requireExpose(gson)){
                   nameWriter.writeName( writer, 579);
                   TypeAdapterResolver.resolve( gson, CanPropertyType.class, this.canPropertyType ).write( writer, this.canPropertyType );
                   }
                   }
                       if(!TypeAdapterResolver.requireExpose(gson)){
                           nameWriter.writeName( writer, 399);
                           TypeAdapterResolver.resolve( gson, int.class, this.sourceComponent ).write( writer, this.sourceComponent );
                           }
                               if(!TypeAdapterResolver.requireExpose(gson)){
                                   nameWriter.writeName( writer, 469);
                                   TypeAdapterResolver.resolve( gson, int.class, this.writeAck ).write( writer, this.writeAck );
                                   }
                                       // Base-class fields are written after the own fields,
                                       // whatever requireExpose returns here.
                                       writeFields(gson, writer, nameWriter);
writer.endObject();
}

   /**
    * Reads the JSON from the {@code reader}, using the {@code gson} and
    * {@code nameReader} delegates.
    *
    */
   public final void read( Gson gson, JsonReader reader, FieldIdReader nameReader ) throws IOException {
        // The reader must be positioned at the start of an object; the loop consumes entries until
        // hasNext is false, and endObject then closes the object.
        reader.beginObject();
        while( reader.hasNext() ) {
            final int fieldNum = nameReader.nextFieldId( reader );
           // The next token is peeked before dispatch, so a JSON null can be consumed with
           // nextNull instead of reaching an Integer adapter whose null result would be unboxed
           // into an int.
           boolean readNotNull = ( reader.peek() != JsonToken.NULL );
           // When requireExpose is set, every field, known or not, goes to readField.
           if(!TypeAdapterResolver.requireExpose(gson)){
               if( 489 == fieldNum ) {
                   if( readNotNull ) {
                       this.canPropertyId = gson.getAdapter( Integer.class ).read( reader );
                       }
                       else {
                       // A null int value is skipped, so the value the field already holds stays
                       // as it was.
                       reader.nextNull();
                       }
                   }

                       else if( 675 == fieldNum ) {
                           if( readNotNull ) {
                               this.canPropertyType = gson.getAdapter( CanPropertyType.class ).read( reader );
                               }
                               else {
                               // Unlike the int fields, a null object value clears this field.
                               this.canPropertyType = null;
                               reader.nextNull();
                               }
                           }

                               else if( 400 == fieldNum ) {
                                   if( readNotNull ) {
                                       this.sourceComponent = gson.getAdapter( Integer.class ).read( reader );
                                       }
                                       else {
                                       reader.nextNull();
                                       }
                                   }

                                       else if( 106 == fieldNum ) {
                                           if( readNotNull ) {
                                               this.writeAck = gson.getAdapter( Integer.class ).read( reader );
                                               }
                                               else {
                                               reader.nextNull();
                                               }
                                           }

else {
// Ids not matched above are handed to readField rather than dropped here.
readField(gson, reader, fieldNum);
} 
}
else {
readField(gson, reader, fieldNum);
} 
}
reader.endObject();
}
}
