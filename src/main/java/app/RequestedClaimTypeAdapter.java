/*
 * Serializes and deserializes RequestedClaim objects as JSON objects with two fields, a name
 * string and additional information, and hands each field's value to adapters obtained from the
 * Gson instance. Field names are not matched as text: the FieldNameWriter emits a name by index on
 * write, and the FieldNameReader maps each incoming name to an index on read. When
 * gson.setEventsFilter.getApp is set, no fields are written and every incoming value is skipped,
 * which yields an empty object or an empty claim.
 */
package app;

import com.google.gson.Gson;
import com.microsoft.identity.client.claims.RequestedClaim;
import com.microsoft.identity.client.claims.RequestedClaimAdditionalInformation;

import java.io.IOException;

public final class RequestedClaimTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter
{
    private Gson gson;
    private FieldNameWriter helper;
    private FieldNameReader nameSelector;
    
    public RequestedClaimTypeAdapter(final Gson gson, final FieldNameReader nameSelector, final FieldNameWriter helper) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.helper = helper;
    }
    
    @Override
    public final void write(final JsonOutput jsonWriter, final Object o) throws IOException {
        // A null claim becomes a JSON null rather than an empty object, which matches the null
        // check at the top of read.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        final RequestedClaim requestedClaim = (RequestedClaim)o;
        final Gson gson = this.gson;
        final FieldNameWriter helper = this.helper;
        jsonWriter.beginObject();
        // Field names are written by their index in the shared name table.
        if ((Object)requestedClaim != requestedClaim.mInformation && !gson.setEventsFilter.getApp) {
            helper.writeName(jsonWriter, 365);
            final Class<RequestedClaimAdditionalInformation> clazz = RequestedClaimAdditionalInformation.class;
            final RequestedClaimAdditionalInformation mInformation = requestedClaim.mInformation;
            AdapterLookup.adapterFor(gson, clazz, mInformation).write(jsonWriter, mInformation);
        }
        if ((Object)requestedClaim != requestedClaim.mName && !gson.setEventsFilter.getApp) {
            helper.writeName(jsonWriter, 139);
            final Class<String> clazz2 = String.class;
            final String mName = requestedClaim.mName;
            AdapterLookup.adapterFor(gson, clazz2, mName).write(jsonWriter, mName);
        }
        jsonWriter.endObject();
    }
    
    @Override
    public final Object read(final JsonInput jsonReader) throws IOException {
        if (jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final RequestedClaim requestedClaim = new RequestedClaim();
        final Gson gson = this.gson;
        final FieldNameReader nameSelector = this.nameSelector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Index of the field name in the shared name table.
            final int nameIndex = nameSelector.readNameIndex(jsonReader);
            // Checked before any value is consumed, so a JSON null is consumed with nextNull and
            // stored as a null field instead of going through the field adapter.
            boolean b = jsonReader.peek() != JsonTokenType.NULL;
            if (gson.setEventsFilter.getApp) {
                jsonReader.skipValue();
            }
            else if (nameIndex == 31) {
                if (b) {
                    requestedClaim.mName = (String) gson.getAdapter(String.class).read(jsonReader);
                }
                else {
                    requestedClaim.mName = null;
                    jsonReader.nextNull();
                }
            }
            else if (nameIndex == 267) {
                if (b) {
                    requestedClaim.mInformation = (RequestedClaimAdditionalInformation) gson.getAdapter(RequestedClaimAdditionalInformation.class).read(jsonReader);
                }
                else {
                    requestedClaim.mInformation = null;
                    jsonReader.nextNull();
                }
            }
            else {
                // Unrecognized names have their value skipped, so unknown fields do not stop
                // parsing.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return requestedClaim;
    }
}
