/*
 * Converts a BytePair to and from a JSON object with two byte-array members. The shared Gson
 * supplies the array adapters, and the field-id writer and reader handle member names. Both write
 * and read skip every member while gson.setEventsFilter.getApp is set, so the output is then an
 * empty object and a read returns an untouched new BytePair.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class BytePairTypeAdapter extends getConstraints_msEJaDk implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldIdWriter fieldIdWriter;

    public BytePairTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldIdWriter fieldIdWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldIdWriter = fieldIdWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        BytePair bytePair = (BytePair) obj;
        // The fields are copied into locals once so each member check below reads the same Gson
        // and writer.
        Gson gson = this.gson;
        FieldIdWriter fieldIdWriter = this.fieldIdWriter;
        writer.beginObject();
        // A member is written only while the flag is false. A null array still gets its name
        // written and is passed to the resolved adapter.
        if (!gson.setEventsFilter.getApp) {
            fieldIdWriter.writeFieldName(writer, 784);
            byte[] first = bytePair.first;
            TypeAdapterResolver.resolve(gson, byte[].class, first).write(writer, first);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldIdWriter.writeFieldName(writer, 366);
            byte[] second = bytePair.second;
            TypeAdapterResolver.resolve(gson, byte[].class, second).write(writer, second);
        }
        writer.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null is consumed, and the result is null rather than an empty BytePair.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        BytePair bytePair = new BytePair();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Every member name becomes an int id. A value whose id matches neither case, or any
            // value read while the flag is set, falls through to skipValue so the loop can reach
            // the next name.
            int fieldId = fieldIdReader.readFieldId(reader);
            // This is checked after the name is consumed, so it tells whether this member's value
            // is null. A null value is then consumed with nextNull and stored as null.
            boolean hasValue = reader.peek() != getStart_D9Ej5fM.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 266) {
                    if (hasValue) {
                        bytePair.first = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        bytePair.first = null;
                        reader.nextNull();
                    }
                    continue;
                }
                if (fieldId == 345) {
                    if (hasValue) {
                        bytePair.second = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        bytePair.second = null;
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // unknown or excluded field
            reader.skipValue();
        }
        reader.endObject();
        return bytePair;
    }
}
