/*
 * Need-help response that adds a login ID to CatGenericResponse, with Parcel support and
 * hand-written Gson streaming. Reading walks one JSON object, asks FieldIdReader for each field's
 * numeric id and dispatches to readField, which sets loginID or delegates to readGenericField.
 * Writing emits loginID and then the generic fields. writeBaseFields leaves out the braces so that
 * subclasses can put their own fields in the same object.
 */
package com.cat.corelink.model.cat.needhelp;

import android.os.Parcel;
import android.os.Parcelable;

import com.cat.corelink.model.cat.CatGenericResponse;
import com.google.gson.Gson;

import java.io.IOException;

import common.FieldIdReader;
import o.FieldNameWriter;
import o.TypeAdapterResolver;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

public class CatNeedHelpResponse extends CatGenericResponse implements Parcelable {
    public String loginID;

    public CatNeedHelpResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.loginID);
    }

    /**
     * Reads in the order writeToParcel writes: parent fields first, then loginID; subclasses read
     * their own fields after this.
     */
    protected CatNeedHelpResponse(Parcel in) {
        super(in);
        this.loginID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Reads one field by its numeric id; ids not handled here go to the superclass
    protected final void readField(Gson gson, JsonReader objectReader, int i) throws IOException {
        // The token is peeked before any read; a JSON null is consumed with nextNull so the reader
        // moves past it and loginID becomes null.
        boolean notNull = objectReader.peek() != JsonToken.NULL;
        // When TypeAdapterResolver.requireExpose(gson) is true, loginID is not read here and the
        // value goes to readGenericField.
        if (!TypeAdapterResolver.requireExpose(gson) && i == 696) {
            if (notNull) {
                this.loginID = gson.getAdapter(String.class).read(objectReader);
            } else {
                this.loginID = null;
                objectReader.nextNull();
            }
        } else {
            readGenericField(gson, objectReader, i);
        }
    }

    /**
     * Expects the reader at the start of an object and consumes the whole object, closing brace
     * included.
     */
    public final void readFields(Gson gson, JsonReader objectReader, FieldIdReader fieldIdReader) throws IOException {
        objectReader.beginObject();
        while (objectReader.hasNext()) {
            readField(gson, objectReader, fieldIdReader.nextFieldId(objectReader));
        }
        objectReader.endObject();
    }

    protected final void writeBaseFields(Gson gson, JsonWriter objectWriter, FieldNameWriter fieldWriter) throws IOException {
        // Skipped when requireExpose(gson) is true; the generic fields are written either way.
        if (!((Object) this == this.loginID || TypeAdapterResolver.requireExpose(gson))) {
            fieldWriter.writeName(objectWriter, 51);
            TypeAdapterResolver.resolve(gson, String.class, this.loginID).write(objectWriter, this.loginID);
        }
        writeGenericFields(gson, objectWriter, fieldWriter);
    }

    public final void writeFields(Gson gson, JsonWriter objectWriter, FieldNameWriter fieldWriter) throws IOException {
        objectWriter.beginObject();
        // writeFields supplies the braces here; subclass writers call writeBaseFields inside their
        // own object instead.
        writeBaseFields(gson, objectWriter, fieldWriter);
        objectWriter.endObject();
    }
}
