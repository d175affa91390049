/*
 * Converts an HttpConfiguration's connect and read timeouts to and from a JSON object through
 * Gson. write emits a JSON null for a null value, otherwise an object with the two timeouts under
 * numeric field ids. read builds a fresh HttpConfiguration from such an object. Both directions
 * skip every field while the Gson instance's setEventsFilter.getApp flag is set. The output is
 * then an empty object, or the input yields a configuration with default timeouts.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.client.configuration.HttpConfiguration;

import java.io.IOException;

// Fields are written and read by numeric id.
public final class HttpConfigurationAdapter extends BaseTypeAdapter implements GeneratedAdapter {
    private FieldNameReader fieldNames;
    private FieldWriter fieldWriter;
    private Gson gson;

    public HttpConfigurationAdapter(Gson gson, FieldNameReader fieldNames,
                                    FieldWriter fieldWriter) {
        this.gson = gson;
        this.fieldNames = fieldNames;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonOut out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        final HttpConfiguration object = (HttpConfiguration) value;
        Gson gson = this.gson;
        FieldWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        if (!gson.setEventsFilter.getApp) {
            fieldWriter.writeName(out, 96);
            // The declared type is the primitive int, but the boxed value is handed to whichever
            // adapter AdapterLookup selects for it.
            Class<Integer> type = int.class;
            final Integer mConnectTimeout = object.mConnectTimeout;
            AdapterLookup.forType(gson, type, mConnectTimeout).write(out, mConnectTimeout);
        }

        if (!gson.setEventsFilter.getApp) {
            fieldWriter.writeName(out, 755);
            Class<Integer> type = int.class;
            final Integer mReadTimeout = object.mReadTimeout;
            AdapterLookup.forType(gson, type, mReadTimeout).write(out, mReadTimeout);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonIn in) throws IOException {
        // A JSON null yields null rather than an object. skipValue consumes the null token so the
        // reader stays positioned after it.
        if (in.peek() == JsonTokenType.NULL) {
            in.skipValue();
            return null;
        }

        HttpConfiguration object = new HttpConfiguration();
        Gson gson = this.gson;
        final FieldNameReader fieldNames = this.fieldNames;
        in.beginObject();
        while (in.hasNext()) {
            final int id = fieldNames.readId(in);
            // Checked before the id dispatch so that a JSON null for a known field is consumed
            // with nextNull and the default timeout is kept.
            final boolean selector = in.peek() != JsonTokenType.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (id == 592) {
                    if (selector) {
                        // Unboxing does not meet a null here, because null tokens were already
                        // routed to nextNull.
                        object.mConnectTimeout = ((Integer) gson.getAdapter(Integer.class).read(in)).intValue();
                    } else {
                        in.nextNull();
                    }
                    continue;
                }

                if (id == 674) {
                    if (selector) {
                        object.mReadTimeout = ((Integer) gson.getAdapter(Integer.class).read(in)).intValue();
                    } else {
                        in.nextNull();
                    }
                    continue;
                }
            }

            // Unknown ids, and every field while the flag is set, are skipped so the loop keeps
            // advancing through the object.
            in.skipValue();
        }
        in.endObject();

        return object;
    }
}
