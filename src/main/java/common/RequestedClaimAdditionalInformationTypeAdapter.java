/*
 * Serializes RequestedClaimAdditionalInformation as a JSON object with up to three fields, each
 * named by an index into a shared name table. write resolves an adapter for each field from its
 * runtime value through RuntimeTypeAdapters. read builds a new instance and dispatches on each
 * name index to fill mValues, mEssential or mValue, using gson's adapter for the declared type.
 * Both directions consult gson.setEventsFilter.getApp: while it is true, no fields are written or
 * read.
 */
package common;

import com.google.gson.Gson;
import com.microsoft.identity.client.claims.RequestedClaimAdditionalInformation;

import java.io.IOException;
import java.util.List;

public final class RequestedClaimAdditionalInformationTypeAdapter extends GeneratedTypeAdapter implements FieldIndexedAdapter {
    private Gson gson;
    private NameIndexReader nameReader;
    private NameIndexWriter nameWriter;

    public RequestedClaimAdditionalInformationTypeAdapter(Gson gson, NameIndexReader nameReader, NameIndexWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonStreamWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        RequestedClaimAdditionalInformation requestedClaimAdditionalInformation = (RequestedClaimAdditionalInformation) obj;
        // Local copies of the fields used throughout the method.
        Gson gson = this.gson;
        NameIndexWriter nameWriter = this.nameWriter;
        writer.beginObject();
        // Field names are written by their index in the shared name table.
        if ((Object) requestedClaimAdditionalInformation != requestedClaimAdditionalInformation.mEssential && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 732);
            RuntimeTypeAdapters.resolve(gson, Boolean.class, requestedClaimAdditionalInformation.mEssential).write(writer, requestedClaimAdditionalInformation.mEssential);
        }
        if (requestedClaimAdditionalInformation != requestedClaimAdditionalInformation.mValue && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 518);
            RuntimeTypeAdapters.resolve(gson, Object.class, requestedClaimAdditionalInformation.mValue).write(writer, requestedClaimAdditionalInformation.mValue);
        }
        if (requestedClaimAdditionalInformation != requestedClaimAdditionalInformation.mValues && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 512);
            // A new ObjectListType supplies the generic list type used when resolving the adapter
            // for mValues.
            RuntimeTypeAdapters.resolve(gson, new ObjectListType(), requestedClaimAdditionalInformation.mValues).write(writer, requestedClaimAdditionalInformation.mValues);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonStreamReader reader) throws IOException {
        // A JSON null is consumed and returned as null, not as an empty instance.
        if (reader.peek() == JsonStreamToken.NULL) {
            reader.skipValue();
            return null;
        }
        RequestedClaimAdditionalInformation requestedClaimAdditionalInformation = new RequestedClaimAdditionalInformation();
        Gson gson = this.gson;
        NameIndexReader nameReader = this.nameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = nameReader.readNameIndex(reader);
            // notNull is checked before dispatch so each branch can consume a null token with
            // nextNull and store null.
            boolean notNull = reader.peek() != JsonStreamToken.NULL;
            // While the flag is true, every value falls through to skipValue, so the instance
            // keeps its constructor defaults.
            if (!gson.setEventsFilter.getApp) {
                if (nameIndex == 519) {
                    if (notNull) {
                        requestedClaimAdditionalInformation.mValues = (List) gson.getAdapter(new ObjectListType()).read(reader);
                    } else {
                        requestedClaimAdditionalInformation.mValues = null;
                        reader.nextNull();
                    }
                    // continue bypasses the skipValue below; without it, the value after this one
                    // would also be dropped.
                    continue;
                } else if (nameIndex == 568) {
                    if (notNull) {
                        requestedClaimAdditionalInformation.mEssential = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        requestedClaimAdditionalInformation.mEssential = null;
                        reader.nextNull();
                    }
                    continue;
                } else if (nameIndex == 682) {
                    if (notNull) {
                        requestedClaimAdditionalInformation.mValue = gson.getAdapter(Object.class).read(reader);
                    } else {
                        requestedClaimAdditionalInformation.mValue = null;
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // Unknown or excluded field.
            reader.skipValue();
        }
        reader.endObject();
        // Fields absent from the JSON keep whatever the no-arg constructor set.
        return requestedClaimAdditionalInformation;
    }
}
