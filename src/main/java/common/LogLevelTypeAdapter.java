/*
 * Converts Logger.LogLevel values to and from JSON as integer indices into a shared name table,
 * not as constant names. write maps each of four constants to an index and hands it to nameWriter,
 * and a null value becomes JSON null. read gets an index from nameReader and maps it back to a
 * constant. The indices used for reading differ from those used for writing.
 */
package common;

import com.google.gson.Gson;
import com.microsoft.identity.client.Logger;

import java.io.IOException;

public final class LogLevelTypeAdapter extends GeneratedTypeAdapter implements FieldIndexedAdapter {
    private Gson gson;
    private NameIndexReader nameReader;
    private NameIndexWriter nameWriter;

    public LogLevelTypeAdapter(Gson gson, NameIndexReader nameReader, NameIndexWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonStreamWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            // Enum constants are written by their index in the shared name table.
            this.nameWriter.writeValue(writer, obj == Logger.LogLevel.ERROR ? 493 : obj == Logger.LogLevel.VERBOSE ? 363 : obj == Logger.LogLevel.INFO ? 345 : obj == Logger.LogLevel.WARNING ? 714 : -1);
        }
    }

    @Override
    public final Object read(JsonStreamReader reader) throws IOException {
        int valueIndex = this.nameReader.readValueIndex(reader);
        if (valueIndex == 68) {
            return Logger.LogLevel.VERBOSE;
        }
        if (valueIndex == 127) {
            return Logger.LogLevel.INFO;
        }
        if (valueIndex == 142) {
            return Logger.LogLevel.WARNING;
        }
        // Any index other than the four recognised ones yields null rather than an exception.
        if (valueIndex != 272) {
            return null;
        }
        return Logger.LogLevel.ERROR;
    }
}
