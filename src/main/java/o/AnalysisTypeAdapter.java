/*
 * Converts AnalysisRecord values to and from JSON through streaming reads and writes, with the
 * record handling its own fields. Writing hands the Gson instance and the write-side field map to
 * the record's writeTo. Reading builds an empty record and fills it with readFrom, using the
 * read-side field map.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class AnalysisTypeAdapter extends StreamTypeAdapter implements GeneratedAdapter {

    private Gson gson;

    private ReadFieldMap factory;

    private WriteFieldMap propertyAdapter;

    public AnalysisTypeAdapter(
                Gson gson,
                ReadFieldMap factory,
                WriteFieldMap propertyAdapter)

    {
        this.gson = gson;
        this.factory = factory;
        this.propertyAdapter = propertyAdapter;
    }

    @Override
    public final void write(JsonOutput writer, Object paramT)
            throws IOException {
        if (paramT == null) {
            writer.nullValue();
            return;
        }
        ((AnalysisRecord) paramT)
                .writeTo(this.gson, writer, this.propertyAdapter);
    }

    @Override
    public final Object read(JsonInput reader)
            throws IOException {
        // A JSON null is consumed with skipValue so the reader moves past it, and null is returned
        // instead of an empty record.
        if ((reader.peek() == JsonTokenType.NULL)) {
            reader.skipValue();
            return null;
        } else {
            AnalysisRecord cs =
                    new AnalysisRecord();
            cs.readFrom(
                    this.gson,
                    reader,
                    this.factory);
            return cs;
        }
    }
}
