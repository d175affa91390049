/*
 * Serializes and deserializes ClaimsRequest as a JSON object holding three RequestedClaim lists:
 * access-token, ID-token and user-info claims. write emits each list under a name from the
 * FieldWriter and hands it to an adapter from AdapterResolver. read asks the FieldIndexSelector
 * for an index per member name and routes the value to the matching list field through Gson. Both
 * directions check the shared gson.setEventsFilter.getApp flag: when it is set, write emits an
 * empty object and read skips every member.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.client.claims.ClaimsRequest;
import com.microsoft.identity.client.claims.RequestedClaim;

import java.io.IOException;
import java.util.List;

public final class ClaimsRequestAdapter extends BaseAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Maps each incoming member name to an index; read matches it against 221, 372 and 728.
     */
    private FieldIndexSelector nameSelector;
    /**
     * Writes member names by index; write passes 571, 797 and 412.
     */
    private FieldWriter fieldWriter;

    public ClaimsRequestAdapter(final Gson gson, FieldIndexSelector nameSelector, FieldWriter fieldWriter) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object value) throws IOException {
        // A null ClaimsRequest becomes JSON null rather than an empty object.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ClaimsRequest claimsRequest = (ClaimsRequest) value;
        Gson gson = this.gson;
        FieldWriter fieldWriter = this.fieldWriter;
        writer.beginObject();
        // Each list is emitted only while the getApp flag is clear.
        if (claimsRequest.mAccessTokenClaimsRequested != claimsRequest && !gson.setEventsFilter.getApp) {
            fieldWriter.writeName(writer, 571);
            List<RequestedClaim> accessTokenClaims = claimsRequest.mAccessTokenClaimsRequested;
            // The adapter is resolved from the Gson instance, a fresh type token and the list
            // value itself, and it writes the value under the name just written.
            AdapterResolver.adapterFor(gson, new AccessTokenClaimsTypeToken(), accessTokenClaims).write(writer, accessTokenClaims);
        }
        if (claimsRequest.mIdTokenClaimsRequested != claimsRequest && !gson.setEventsFilter.getApp) {
            fieldWriter.writeName(writer, 797);
            List<RequestedClaim> idTokenClaims = claimsRequest.mIdTokenClaimsRequested;
            AdapterResolver.adapterFor(gson, new IdTokenClaimsTypeToken(), idTokenClaims).write(writer, idTokenClaims);
        }
        if (claimsRequest.mUserInfoClaimsRequested != claimsRequest && !gson.setEventsFilter.getApp) {
            fieldWriter.writeName(writer, 412);
            List<RequestedClaim> userInfoClaims = claimsRequest.mUserInfoClaimsRequested;
            AdapterResolver.adapterFor(gson, new UserInfoClaimsTypeToken(), userInfoClaims).write(writer, userInfoClaims);
        }
        writer.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // A top-level JSON null is consumed and yields null instead of an empty ClaimsRequest.
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        ClaimsRequest claimsRequest = new ClaimsRequest();
        Gson gson = this.gson;
        FieldIndexSelector nameSelector = this.nameSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            // nameIndex runs before peek, so the index belongs to the member whose value is peeked
            // next.
            int fieldIndex = nameSelector.nameIndex(reader);
            token = reader.peek();
            // A null value clears the matching list explicitly: a member mapped to 372 with value
            // null sets mIdTokenClaimsRequested to null and consumes the null with nextNull.
            if (!(token != JsonToken.NULL)) {
                if (gson.setEventsFilter.getApp) {
                    reader.skipValue();
                    continue;
                } else {
                    if (fieldIndex == 221) {
                        claimsRequest.mAccessTokenClaimsRequested = null;
                        reader.nextNull();
                        continue;
                    }
                    if (fieldIndex == 372) {
                        claimsRequest.mIdTokenClaimsRequested = null;
                        reader.nextNull();
                        continue;
                    }
                    if (fieldIndex == 728) {
                        claimsRequest.mUserInfoClaimsRequested = null;
                        reader.nextNull();
                        continue;
                    }
                    // Null values of unrecognized members are skipped, so the reader stays aligned
                    // on the next name.
                    reader.skipValue();
                    continue;
                }
            }
            // Non-null values are read through Gson's adapter for that list's type token. Unknown
            // indices, and any member while the flag is set, fall through to skipValue.
            if (!gson.setEventsFilter.getApp) {
                if (fieldIndex == 221) {
                    claimsRequest.mAccessTokenClaimsRequested = (List<RequestedClaim>) gson.getAdapter(new AccessTokenClaimsTypeToken()).read(reader);
                    continue;
                } else if (fieldIndex == 372) {
                    claimsRequest.mIdTokenClaimsRequested = (List<RequestedClaim>) gson.getAdapter(new IdTokenClaimsTypeToken()).read(reader);
                    continue;
                } else if (fieldIndex == 728) {
                    claimsRequest.mUserInfoClaimsRequested = (List<RequestedClaim>) gson.getAdapter(new UserInfoClaimsTypeToken()).read(reader);
                    continue;
                }
            }
            reader.skipValue();
        }
        reader.endObject();
        return claimsRequest;
    }
}
