/*
 * Converts AnalyzerData to and from a JSON object holding three integer fields. Field names are
 * written and read as numeric ids through FieldNameWriter and FieldNameReader rather than as
 * literal strings. write hands each boxed value to an adapter from TypeAdapterLookup, while read
 * parses each present field with Gson's Integer adapter and stores the unboxed result. Both
 * directions check gson.setEventsFilter.getApp; when it is set, write emits an empty object and
 * read skips every value. A JSON null for the whole object maps to null in both directions.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class AnalyzerDataAdapter extends getConstraints_msEJaDk implements OptimizedTypeAdapter {
    private Gson gson;
    private FieldNameReader selector;
    private FieldNameWriter nameWriter;

    public AnalyzerDataAdapter(Gson gson, FieldNameReader selector, FieldNameWriter writer) {
        this.gson = gson;
        this.selector = selector;
        this.nameWriter = writer;
    }

    @Override
    public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
        // A null object is written as a bare JSON null rather than an empty object, which read
        // turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        AnalyzerData object = (AnalyzerData) value;
        Gson gson = this.gson;
        FieldNameWriter writer = this.nameWriter;
        out.beginObject();
        // Field names are written through their numeric ids.
        if (!gson.setEventsFilter.getApp) {
            writer.writeFieldName(out, 274);
            Class<Integer> cls = int.class;
            Integer num = object.primaryValue;
            TypeAdapterLookup.getTypeAdapter(gson, cls, num).write(out, num);
        }
        if (!gson.setEventsFilter.getApp) {
            writer.writeFieldName(out, 92);
            Class<Integer> cls2 = int.class;
            Integer num2 = object.secondaryValue;
            TypeAdapterLookup.getTypeAdapter(gson, cls2, num2).write(out, num2);
        }
        if (!gson.setEventsFilter.getApp) {
            writer.writeFieldName(out, 399);
            Class<Integer> cls3 = int.class;
            Integer num3 = object.tertiaryValue;
            TypeAdapterLookup.getTypeAdapter(gson, cls3, num3).write(out, num3);
        }
        out.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM jsonReader) throws IOException {
        // Consuming the null token before returning leaves the reader positioned after it, so an
        // enclosing object or array can keep parsing.
        if (jsonReader.peek() == getStart_D9Ej5fM.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance is filled in place, so any field absent from the JSON, null, or unknown
        // keeps its default value.
        AnalyzerData analyzerData = new AnalyzerData();
        Gson gson = this.gson;
        FieldNameReader selector = this.selector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int id = selector.readFieldId(jsonReader);
            // i is 1 when the field carries a real value and 0 when it is a JSON null; a null is
            // consumed with nextNull and the field is left unchanged.
            int i = 1;
            if (jsonReader.peek() == getStart_D9Ej5fM.NULL) {
                i = 0;
            }
            // With the flag set, every field's value is skipped, so the loop still walks the whole
            // object but returns an instance with only defaults.
            if (!gson.setEventsFilter.getApp) {
                if (id == 312) {
                    if (i != 0) {
                        analyzerData.secondaryValue = ((Integer) gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                    } else {
                        jsonReader.nextNull();
                    }
                } else if (id == 400) {
                    if (i != 0) {
                        analyzerData.tertiaryValue = ((Integer) gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                    } else {
                        jsonReader.nextNull();
                    }
                } else if (id != 667) {
                    // An id other than the three handled ones has its value skipped, so unknown
                    // fields do not stop parsing.
                    jsonReader.skipValue();
                } else if (i != 0) {
                    analyzerData.primaryValue = ((Integer) gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                } else {
                    jsonReader.nextNull();
                }
            } else {
                jsonReader.skipValue();
            }
        }
        // endObject consumes the closing brace and is reached only after hasNext reports no more
        // fields.
        jsonReader.endObject();
        return analyzerData;
    }
}
