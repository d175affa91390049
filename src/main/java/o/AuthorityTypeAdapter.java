/*
 * Serializes and deserializes ActiveDirectoryFederationServicesAuthority for Gson by handing the
 * stream to the entity's own ABBI methods, giving them the property mapper when writing and the
 * element selector when reading. JSON null maps to Java null in both directions. Implementing
 * GeneratedAdapter makes TypeAdapterResolver treat this adapter like a reflective one when it
 * picks a fallback.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.microsoft.identity.common.internal.authorities.ActiveDirectoryFederationServicesAuthority;

import java.io.IOException;

public final class AuthorityTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private ElementSelector selector;
    private PropertyMapper propertyMapper;

    public AuthorityTypeAdapter(Gson gson, ElementSelector selector, PropertyMapper propertyMapper) {
        this.gson = gson;
        this.selector = selector;
        this.propertyMapper = propertyMapper;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((ActiveDirectoryFederationServicesAuthority) value).ABBI(gson, out, propertyMapper);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Skipping consumes the null token so the reader is positioned after it for the
            // caller.
            in.skipValue();

            return null;
        } else {
            // A fresh instance is created and then filled in place by ABBI from the reader.
            ActiveDirectoryFederationServicesAuthority entity = new ActiveDirectoryFederationServicesAuthority();
            entity.ABBI(gson, in, selector);

            return entity;
        }
    }
}
