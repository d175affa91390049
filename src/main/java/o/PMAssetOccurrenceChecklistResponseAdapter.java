package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMPartsModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for PMAssetOccurrenceChecklistResponse. Field ids are numbered differently for
 * writing (name 271, parts 3) and for reading (parts 318, name 769).
 */
public final class PMAssetOccurrenceChecklistResponseAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable fieldSelector;
    private getPreviousGlobalPosition_F1C5BW0 fieldNameWriter;

    public PMAssetOccurrenceChecklistResponseAdapter(Gson gson, getSelectable fieldSelector, getPreviousGlobalPosition_F1C5BW0 fieldNameWriter) {
        this.gson = gson;
        this.fieldSelector = fieldSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        PMAssetOccurrenceChecklistResponse model = (PMAssetOccurrenceChecklistResponse) value;
        Gson gsonLocal = this.gson;
        getPreviousGlobalPosition_F1C5BW0 fieldNameWriterLocal = this.fieldNameWriter;
        writer.beginObject();
        // When gsonLocal.setEventsFilter.getApp is true, no fields are written and the result is
        // an empty object.
        if ((Object) model != model.name && !gsonLocal.setEventsFilter.getApp) {
            fieldNameWriterLocal.getApp(writer, 271);
            getTextDelegate.restart(gsonLocal, String.class, model.name).write(writer, model.name);
        }
        if ((Object) model != model.parts && !gsonLocal.setEventsFilter.getApp) {
            fieldNameWriterLocal.getApp(writer, 3);
            getTextDelegate.restart(gsonLocal, new buildWithoutTarget(), model.parts).write(writer, model.parts);
        }
        writer.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null is consumed and gives null rather than an empty model.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetOccurrenceChecklistResponse model = new PMAssetOccurrenceChecklistResponse();
        Gson gsonLocal = this.gson;
        getSelectable fieldSelectorLocal = this.fieldSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            int id = fieldSelectorLocal.restart(reader);
            // Explicit nulls are stored as null and consumed with nextNull, so that field loses
            // any earlier value.
            boolean hasValue = reader.peek() != getStart_D9Ej5fM.NULL;
            if (!gsonLocal.setEventsFilter.getApp) {
                if (id == 318) {
                    if (hasValue) {
                        model.parts = (List<PMPartsModel>) gsonLocal.getAdapter(new buildWithoutTarget()).read(reader);
                    } else {
                        model.parts = null;
                        reader.nextNull();
                    }
                    continue;
                } else if (id == 769) {
                    if (hasValue) {
                        model.name = (String) gsonLocal.getAdapter(String.class).read(reader);
                    } else {
                        model.name = null;
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // Unknown ids, and every field while setEventsFilter.getApp is set, are skipped so the
            // reader stays aligned.
            reader.skipValue();
        }
        reader.endObject();
        return model;
    }
}
