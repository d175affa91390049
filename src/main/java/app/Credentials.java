/*
 * Holds the ID, access, refresh and type strings of a token reply. Gson annotations accept both
 * camelCase and snake_case names when mapping JSON to these fields. writeFields and readField form
 * a field-by-field serializer pair: writing emits a numeric name id through FieldNameWriter and
 * the value through an adapter from TypeAdapterResolver, while reading is called once per field
 * with an id already mapped from the JSON name.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldNameWriter;
import o.TypeAdapterResolver;

public class Credentials {
    // The server's token replies name the fields in snake case.
    @SerializedName(value = "idToken", alternate = "id_token")
    private String idToken;
    @Expose
    @SerializedName(value = "accessToken", alternate = "access_token")
    private String accessToken;
    @Expose
    @SerializedName(value = "type", alternate = "token_type")
    private String type;
    @SerializedName(value = "refreshToken", alternate = "refresh_token")
    private String refreshToken;

    public Credentials(String idToken, String accessToken, String type, String refreshToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.type = type;
        this.refreshToken = refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getType() {
        return type;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Leaves every field null; readField fills fields one at a time.
     */
    public Credentials() {
    }

    /**
     * Fields are written in the order accessToken, idToken, refreshToken, type, and a null field
     * is still passed to its adapter's write.
     */
    public final void writeFields(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // Every field is skipped while TypeAdapterResolver.requireExpose(gson) is set; otherwise it is written
        // as a name id followed by its value.
        if (!((Object) this == this.accessToken || TypeAdapterResolver.requireExpose(gson))) {
            nameWriter.writeName(writer, 275);
            TypeAdapterResolver.resolve(gson, String.class, this.accessToken).write(writer, this.accessToken);
        }
        if (!((Object) this == this.idToken || TypeAdapterResolver.requireExpose(gson))) {
            nameWriter.writeName(writer, 288);
            TypeAdapterResolver.resolve(gson, String.class, this.idToken).write(writer, this.idToken);
        }
        if (!((Object) this == this.refreshToken || TypeAdapterResolver.requireExpose(gson))) {
            nameWriter.writeName(writer, 526);
            TypeAdapterResolver.resolve(gson, String.class, this.refreshToken).write(writer, this.refreshToken);
        }
        if (!((Object) this == this.type || TypeAdapterResolver.requireExpose(gson))) {
            nameWriter.writeName(writer, 266);
            TypeAdapterResolver.resolve(gson, String.class, this.type).write(writer, this.type);
        }
    }

    /**
     * Consumes exactly one JSON value on every path, through the String adapter, nextNull or
     * skipValue, so the reader stays positioned at the next name. Example: id 363 with a JSON null
     * sets type to null and consumes the null; an id matching none of the four, or any id while
     * requireExpose is set, skips the value.
     */
    public final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // The null check comes first so a JSON null is consumed with nextNull and stored as null
        // instead of going through the adapter.
        boolean hasValue = reader.peek() != JsonToken.NULL;
        if (!TypeAdapterResolver.requireExpose(gson)) {
            if (fieldId == 148) {
                if (hasValue) {
                    this.refreshToken = gson.getAdapter(String.class).read(reader);
                    return;
                }
                this.refreshToken = null;
                reader.nextNull();
                return;
            }
            if (fieldId == 363) {
                if (hasValue) {
                    this.type = gson.getAdapter(String.class).read(reader);
                    return;
                }
                this.type = null;
                reader.nextNull();
                return;
            }
            if (fieldId == 424) {
                if (hasValue) {
                    this.accessToken = gson.getAdapter(String.class).read(reader);
                    return;
                }
                this.accessToken = null;
                reader.nextNull();
                return;
            }
            if (fieldId == 442) {
                if (hasValue) {
                    this.idToken = gson.getAdapter(String.class).read(reader);
                    return;
                }
                this.idToken = null;
                reader.nextNull();
                return;
            }
        }
        reader.skipValue();
    }
}
