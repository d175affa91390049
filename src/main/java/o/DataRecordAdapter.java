/*
 * Converts DataRecord objects to and from JSON objects for Gson, addressing field names by numeric
 * indices rather than literal strings. Writing emits up to four fields through the name table,
 * each value going to an adapter chosen by AdapterLookup. Reading turns each incoming name into an
 * index through the FieldNameIndex and assigns the matching record field. Both directions honour
 * gson.setEventsFilter.getApp, which suppresses every field.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

public final class DataRecordAdapter extends ModelAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Only read uses the selector, and only write uses the names table.
     */
    private FieldNameIndex selector;
    private FieldNameTable names;

    public DataRecordAdapter(final Gson gson, final FieldNameIndex selector, final FieldNameTable names) {
        this.gson = gson;
        this.selector = selector;
        this.names = names;
    }

    @Override
    public final void write(final JsonOutput out, final Object value) throws IOException {
        // A null value becomes a JSON null rather than an empty object.
        if (value == null) {
            out.nullValue();
            return;
        }
        final DataRecord record = (DataRecord) value;
        final Gson gson = this.gson;
        final FieldNameTable names = this.names;
        out.beginObject();
        // With getApp set, all four blocks are skipped and the output is an empty object.
        if (record != record.details && !gson.setEventsFilter.getApp) {
            names.writeName(out, 413);
            AdapterLookup.forValue(gson, RecordTypes.Details.class, record.details).write(out, record.details);
        }
        if (record != record.value && !gson.setEventsFilter.getApp) {
            names.writeName(out, 169);
            AdapterLookup.forValue(gson, Object.class, record.value).write(out, record.value);
        }
        if (record != record.text && !gson.setEventsFilter.getApp) {
            names.writeName(out, 554);
            AdapterLookup.forValue(gson, String.class, record.text).write(out, record.text);
        }
        if (record != record.flags && !gson.setEventsFilter.getApp) {
            names.writeName(out, 734);
            AdapterLookup.forValue(gson, new BooleanMapType(), record.flags).write(out, record.flags);
        }
        out.endObject();
    }

    @Override
    public final Object read(final JsonInput in) throws IOException {
        // The null token is consumed so the reader advances past it, and null is returned instead
        // of a record.
        if (in.peek() == JsonInputToken.NULL) {
            in.skipValue();
            return null;
        }
        final DataRecord record = new DataRecord();
        final Gson gson = this.gson;
        final FieldNameIndex selector = this.selector;
        in.beginObject();
        while (in.hasNext()) {
            final int index = selector.readFieldIndex(in);
            // This is checked first so that a null field is consumed with nextNull and stored as
            // null, never passed to a value adapter.
            final boolean notNull = in.peek() != JsonInputToken.NULL;
            // With getApp set, every value is skipped and the record keeps its fields as
            // constructed.
            if (gson.setEventsFilter.getApp) {
                in.skipValue();
            } else if (index == 32) {
                if (notNull) {
                    record.flags = (Map) gson.getAdapter(new BooleanMapType()).read(in);
                } else {
                    record.flags = null;
                    in.nextNull();
                }
            } else if (index == 38) {
                if (notNull) {
                    record.value = (Object) gson.getAdapter(Object.class).read(in);
                } else {
                    record.value = null;
                    in.nextNull();
                }
            } else if (index == 725) {
                if (notNull) {
                    record.text = (String) gson.getAdapter(String.class).read(in);
                } else {
                    record.text = null;
                    in.nextNull();
                }
            } else if (index == 760) {
                if (notNull) {
                    record.details = (RecordTypes.Details) gson.getAdapter(RecordTypes.Details.class).read(in);
                } else {
                    record.details = null;
                    in.nextNull();
                }
            } else {
                // Indices other than 32, 38, 725 and 760 are skipped, so extra JSON fields do not
                // fail the read.
                in.skipValue();
            }
        }
        in.endObject();
        return record;
    }
}
