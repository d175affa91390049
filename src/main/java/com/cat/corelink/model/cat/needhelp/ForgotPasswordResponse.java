/*
 * Forgot-password response that adds a list of option strings to CatNeedHelpResponse. Its Parcel
 * form appends the list after the inherited fields. Its Gson streaming methods handle the options
 * field themselves and pass every other field to the inherited readField and writeBaseFields
 * chain, so a single JSON object holds the fields of all levels.
 */
package com.cat.corelink.model.cat.needhelp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import common.FieldIdReader;
import o.FieldNameWriter;
import o.StringArrayListTypeToken;
import o.TypeAdapterResolver;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

public class ForgotPasswordResponse extends CatNeedHelpResponse {
    public ArrayList<String> options;

    public ForgotPasswordResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; a null list is stored as a marker, and
        // createStringArrayList returns null for it.
        dest.writeStringList(this.options);
    }

    protected ForgotPasswordResponse(Parcel in) {
        super(in);
        this.options = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void writeOptionFields(Gson gson, JsonWriter objectWriter, FieldNameWriter fieldWriter) throws IOException {
        objectWriter.beginObject();
        // options is written first and skipped when requireExpose(gson) is true; fieldWriter
        // supplies the name by its id.
        if (!((Object) this == this.options || TypeAdapterResolver.requireExpose(gson))) {
            fieldWriter.writeName(objectWriter, 734);
            TypeAdapterResolver.resolve(gson, new StringArrayListTypeToken(), this.options).write(objectWriter, this.options);
        }
        // The inherited loginID and generic fields land inside this same object, after options.
        writeBaseFields(gson, objectWriter, fieldWriter);
        objectWriter.endObject();
    }

    public final void readOptionFields(Gson gson, JsonReader objectReader, FieldIdReader fieldIdReader) throws IOException {
        objectReader.beginObject();
        while (objectReader.hasNext()) {
            int fieldId = fieldIdReader.nextFieldId(objectReader);
            boolean notNull = objectReader.peek() != JsonToken.NULL;
            // Unmatched ids fall to readField, which tries loginID and then the generic fields; a
            // null token is consumed so the loop can advance.
            if (!TypeAdapterResolver.requireExpose(gson) && fieldId == 32) {
                if (notNull) {
                    // The list is read through the Gson adapter for the StringArrayListTypeToken
                    // type.
                    this.options = gson.getAdapter(new StringArrayListTypeToken()).read(objectReader);
                } else {
                    this.options = null;
                    objectReader.nextNull();
                }
            } else {
                readField(gson, objectReader, fieldId);
            }
        }
        objectReader.endObject();
    }

    /**
     * A CREATOR of its own makes unparcelling build this subclass and restore options, not just
     * the parent fields.
     */
    public static final Parcelable.Creator<ForgotPasswordResponse> CREATOR = new Parcelable.Creator<ForgotPasswordResponse>() {
        public ForgotPasswordResponse createFromParcel(Parcel source) {
            return new ForgotPasswordResponse(source);
        }

        public ForgotPasswordResponse[] newArray(int size) {
            return new ForgotPasswordResponse[size];
        }
    };
}
