/*
 * VIP challenge response that adds a question string to CatNeedHelpResponse. Parcels carry the
 * parent fields first and the question last. The Gson streaming reader and writer handle the
 * question themselves and pass every other field down the inherited chain, so one JSON object
 * holds the question, loginID and generic fields.
 */
package com.cat.corelink.model.cat.needhelp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.IOException;

import common.FieldIdReader;
import o.FieldNameWriter;
import o.TypeAdapterResolver;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

public class VIPChallengeResponse extends CatNeedHelpResponse {
    public String question;

    public VIPChallengeResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended last; the Parcel constructor must read it after super(in) to keep the order.
        dest.writeString(this.question);
    }

    protected VIPChallengeResponse(Parcel in) {
        super(in);
        this.question = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void writeQuestion(Gson gson, JsonWriter objectWriter, FieldNameWriter fieldWriter) throws IOException {
        objectWriter.beginObject();
        // The question comes before the inherited fields and is skipped when requireExpose(gson)
        // is true.
        if (!((Object) this == this.question || TypeAdapterResolver.requireExpose(gson))) {
            fieldWriter.writeName(objectWriter, 115);
            TypeAdapterResolver.resolve(gson, String.class, this.question).write(objectWriter, this.question);
        }
        writeBaseFields(gson, objectWriter, fieldWriter);
        objectWriter.endObject();
    }

    /**
     * Reads one whole object, and fields may come in any order because each one is dispatched by
     * its id.
     */
    public final void readQuestionFields(Gson gson, JsonReader objectReader, FieldIdReader fieldIdReader) throws IOException {
        objectReader.beginObject();
        while (objectReader.hasNext()) {
            int fieldId = fieldIdReader.nextFieldId(objectReader);
            boolean notNull = objectReader.peek() != JsonToken.NULL;
            // Other ids, or any id when requireExpose(gson) is true, go to readField; a JSON null
            // sets question to null and consumes the token.
            if (!TypeAdapterResolver.requireExpose(gson) && fieldId == 535) {
                if (notNull) {
                    this.question = gson.getAdapter(String.class).read(objectReader);
                } else {
                    this.question = null;
                    objectReader.nextNull();
                }
            } else {
                readField(gson, objectReader, fieldId);
            }
        }
        objectReader.endObject();
    }

    /**
     * Lets Android rebuild a VIPChallengeResponse, restoring the question together with the parent
     * fields.
     */
    public static final Parcelable.Creator<VIPChallengeResponse> CREATOR = new Parcelable.Creator<VIPChallengeResponse>() {
        public VIPChallengeResponse createFromParcel(Parcel source) {
            return new VIPChallengeResponse(source);
        }

        public VIPChallengeResponse[] newArray(int size) {
            return new VIPChallengeResponse[size];
        }
    };
}
