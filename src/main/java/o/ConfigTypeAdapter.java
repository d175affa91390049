/*
 * Converts DefaultConfig values to and from JSON through the JsonTypeAdapter read and write hooks.
 * Writing puts a JSON null for null and otherwise lets the config write itself with the Gson
 * instance and the write context. Reading turns a null token into null and otherwise fills a fresh
 * DefaultConfig from the reader with the read context.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class ConfigTypeAdapter extends JsonTypeAdapter implements TypeAdapterContract {
    private ConfigWriteContext adapter;
    private Gson gson;
    private ConfigReadContext selectable;

    public ConfigTypeAdapter(Gson gson, ConfigReadContext selectable, ConfigWriteContext adapter) {
        this.gson = gson;
        this.selectable = selectable;
        this.adapter = adapter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((DefaultConfig) obj).writeJson(this.gson, writer, this.adapter);
        }
    }

    @Override
    public final Object read(JsonInput reader) throws IOException {
        if (reader.peek() == JsonTokenKind.NULL) {
            // Consumes the null token so the reader is left positioned after it.
            reader.skipValue();
            return null;
        }
        DefaultConfig defaultConfig = new DefaultConfig();
        defaultConfig.readJson(this.gson, reader, this.selectable);
        return defaultConfig;
    }
}
