package common;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * Field names are written and read as numeric ids through FieldNameWriter and NameSelector, never
 * as strings.
 */
public class ConfigAdapter extends BaseAdapter{
    PropertyType canPropertyType;
    int canPropertyId;
    int writeAck;
    int sourceComponent;


    public void setCanPropertyType(PropertyType inCanPropertyType)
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
    * {@code bw} delegates.
    *
    */
public final void write( Gson gson, JsonWriter writer, FieldNameWriter bw ) throws IOException {
        writer.beginObject();
       // Each own field is written only while setEventsFilter.getApp is false; when it is true,
       // only the base fields are written.
       if(!gson.setEventsFilter.getApp){
           bw.writeName( writer, 247);
           AdapterLookup.getAdapter( gson, int.class, this.canPropertyId ).write( writer, this.canPropertyId );
           }
               if(this!=canPropertyType){
               if(!gson.setEventsFilter.getApp){
                   bw.writeName( writer, 579);
                   AdapterLookup.getAdapter( gson, PropertyType.class, this.canPropertyType ).write( writer, this.canPropertyType );
                   }
                   }
                       if(!gson.setEventsFilter.getApp){
                           bw.writeName( writer, 399);
                           AdapterLookup.getAdapter( gson, int.class, this.sourceComponent ).write( writer, this.sourceComponent );
                           }
                               if(!gson.setEventsFilter.getApp){
                                   bw.writeName( writer, 469);
                                   AdapterLookup.getAdapter( gson, int.class, this.writeAck ).write( writer, this.writeAck );
                                   }
                                       // Base fields go after the own fields and inside the same
                                       // object, so endObject must stay last.
                                       writeBaseFields(gson, writer, bw);
writer.endObject();
}

   /**
    * Reads the JSON from the {@code reader}, using the {@code gson} and
    * {@code selectable} delegates.
    *
    */
   public final void read( Gson gson, JsonReader reader, NameSelector selectable ) throws IOException {
        reader.beginObject();
        while( reader.hasNext() ) {
            final int fieldNum = selectable.selectName( reader );
           // Peek before reading: a JSON null must be consumed with nextNull, or the reader stays
           // on that token.
           boolean readNotNull = ( reader.peek() != JsonToken.NULL );
           // When getApp is set, every field, known or not, goes to readUnknown.
           if(!gson.setEventsFilter.getApp){
               if( 489 == fieldNum ) {
                   if( readNotNull ) {
                       this.canPropertyId = gson.getAdapter( Integer.class ).read( reader );
                       }
                       else {
                       // A null int field leaves the current value unchanged, since an int cannot
                       // hold null.
                       reader.nextNull();
                       }
                   }

                       else if( 675 == fieldNum ) {
                           if( readNotNull ) {
                               this.canPropertyType = gson.getAdapter( PropertyType.class ).read( reader );
                               }
                               else {
                               // Unlike the int fields, a null property type does overwrite the
                               // stored value.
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
// Ids not matched above are handed to readUnknown rather than dropped here.
readUnknown(gson, reader, fieldNum);
} 
}
else {
readUnknown(gson, reader, fieldNum);
} 
}
reader.endObject();
}
}
