/*
 * Gson adapter that writes and reads a TelemetryConfiguration as a JSON object with three Boolean
 * fields: debug enabled, notify on failure only, and PII enabled. Field names are written through
 * FieldNameWriter and read back as integer ids through FieldIdReader. Writing and reading use
 * separate id numbers, each meaningful only to its own helper. When the flag
 * setEventsFilter.getApp is set on the Gson instance, writing emits an empty object and reading
 * skips every value.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.microsoft.identity.common.internal.telemetry.TelemetryConfiguration;

import java.io.IOException;

public final class TelemetryConfigurationAdapter extends TypeAdapter implements SelectableAdapter {

    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldNameWriter fieldNameWriter;


    public TelemetryConfigurationAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A null configuration is written as JSON null, not as an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        TelemetryConfiguration telemetryConfiguration = (TelemetryConfiguration) value;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        // Each field is written only while the Gson flag is off, so with the flag on the output is
        // {}.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 349);
            Class<Boolean> debugType = Boolean.TYPE;
            Boolean debugEnabled = telemetryConfiguration.mDebugEnabled;
            AdapterLookup.resolveAdapter(gson, debugType, debugEnabled).write(jsonWriter, debugEnabled);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 304);
            Class<Boolean> notifyType = Boolean.TYPE;
            Boolean notifyOnFailureOnly = telemetryConfiguration.mNotifyOnFailureOnly;
            AdapterLookup.resolveAdapter(gson, notifyType, notifyOnFailureOnly).write(jsonWriter, notifyOnFailureOnly);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 527);
            Class<Boolean> piiType = Boolean.TYPE;
            Boolean piiEnabled = telemetryConfiguration.mPiiEnabled;
            AdapterLookup.resolveAdapter(gson, piiType, piiEnabled).write(jsonWriter, piiEnabled);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // JSON null is consumed before returning null, so the reader moves past the value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep whatever the TelemetryConfiguration constructor sets.
        TelemetryConfiguration telemetryConfiguration = new TelemetryConfiguration();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The id is read first, so the following peek sees that field's value.
            int readFieldId = fieldIdReader.readFieldId(jsonReader);
            boolean hasValue = true;
            // A null value is consumed with nextNull and the field keeps its default instead of
            // becoming null.
            if (jsonReader.peek() == JsonToken.NULL) {
                hasValue = false;
            }
            // With the Gson flag on, every value is skipped and the result keeps all its defaults.
            if (gson.setEventsFilter.getApp) {
                jsonReader.skipValue();
            } else if (readFieldId == 339) {
                if (hasValue) {
                    telemetryConfiguration.mNotifyOnFailureOnly = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    jsonReader.nextNull();
                }
            } else if (readFieldId == 514) {
                if (hasValue) {
                    telemetryConfiguration.mPiiEnabled = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    jsonReader.nextNull();
                }
            } else if (readFieldId != 716) {
                jsonReader.skipValue();
            } else if (hasValue) {
                telemetryConfiguration.mDebugEnabled = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
            } else {
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return telemetryConfiguration;
    }
}
