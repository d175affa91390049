/*
 * Carries a success flag and a message for calls that return only a status. As an Android
 * Parcelable it writes the flag as one byte and then the message, and the Parcel constructor reads
 * them back in that same order. Separate read and write methods map each field to a numbered JSON
 * name through a Gson reader and a field-name writer. Both skip the fields whenever
 * TypeAdapterResolver.requireExpose returns true.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.IOException;

import o.TypeAdapterResolver;
import o.FieldNameWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class CatGenericResponse implements Parcelable {

    public boolean success;

    public String message;

    public CatGenericResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; this must stay before the string to match the
        // constructor's read order.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public CatGenericResponse(Parcel in) {
        // Any nonzero byte reads back as true.
        this.success = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CatGenericResponse> CREATOR
      = new Parcelable.Creator<CatGenericResponse>() {
        @Override
        public CatGenericResponse createFromParcel(Parcel source) {
            return new CatGenericResponse(source);
        }

        @Override
        public CatGenericResponse[] newArray(int size) {
            return new CatGenericResponse[size];
        }
    };

    /**
     * Reads one JSON value by field number. Unknown numbers, or requireExpose set, fall through to
     * skipValue, so the reader still moves past the value.
     */
    public final void readGenericField(Gson gson, JsonReader reader, int fieldNumber) throws IOException {
        // Peeked before reading so that a JSON null takes the nextNull branch instead of going to
        // an adapter.
        boolean notNull = reader.peek() != JsonToken.NULL;
        if (!TypeAdapterResolver.requireExpose(gson)) {
            switch (fieldNumber) {
            case 307:
                if (notNull) {
                    message = gson.getAdapter(String.class).read(reader);
                    return;
                }
                // A JSON null clears the message.
                message = null;
                reader.nextNull();
                return;
            case 394:
                if (notNull) {
                    // The Boolean adapter's result is unboxed into the primitive field.
                    success = gson.getAdapter(Boolean.class).read(reader);
                    return;
                }
                // A JSON null is consumed but leaves the previous flag unchanged, since a
                // primitive boolean cannot hold null.
                reader.nextNull();
                return;
            }
        }
        reader.skipValue();
    }

    public final void writeGenericFields(Gson gson, JsonWriter writer, FieldNameWriter fieldFlagWriter) throws IOException {
        // reference check of this against a String field; always true
        if ((Object) this != message && !TypeAdapterResolver.requireExpose(gson))
        {
            fieldFlagWriter.writeName(writer, 631);
            TypeAdapterResolver.resolve(gson, String.class, message).write(writer, message);
        }
        // success is written only while requireExpose is false.
        if (!TypeAdapterResolver.requireExpose(gson))
        {
            fieldFlagWriter.writeName(writer, 82);
            Boolean successValue = success;
            // The field is autoboxed so the resolved adapter can write it as a Boolean.
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, successValue).write(writer, successValue);
        }
    }
}
