package o;

import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Gson adapter for PMAssetEnrollmentStateResponse. Its only field is body.
 */
public final class EnrollmentStateTypeAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable fieldIndexReader;
    private getPreviousGlobalPosition_F1C5BW0 fieldWriter;

    public EnrollmentStateTypeAdapter(Gson gson, getSelectable fieldIndexReader, getPreviousGlobalPosition_F1C5BW0 fieldWriter) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        // A null response is written as a JSON null.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        PMAssetEnrollmentStateResponse pMAssetEnrollmentStateResponse = (PMAssetEnrollmentStateResponse) obj;
        Gson gson = this.gson;
        getPreviousGlobalPosition_F1C5BW0 fieldWriter = this.fieldWriter;
        writer.beginObject();
        // The body entry, with name index 170, is skipped whenever gson.setEventsFilter.getApp is
        // set.
        if (!(pMAssetEnrollmentStateResponse == pMAssetEnrollmentStateResponse.body || gson.setEventsFilter.getApp)) {
            fieldWriter.getApp(writer, 170);
            Class<PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody> cls = PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody.class;
            PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody pMAssetEnrollmentBody = pMAssetEnrollmentStateResponse.body;
            getTextDelegate.restart(gson, cls, pMAssetEnrollmentBody).write(writer, pMAssetEnrollmentBody);
        }
        writer.endObject();
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        boolean hasValue;
        // A JSON null yields a null response.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetEnrollmentStateResponse pMAssetEnrollmentStateResponse = new PMAssetEnrollmentStateResponse();
        Gson gson = this.gson;
        getSelectable fieldIndexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Each field name maps to an index. Only index 733 fills body.
            int fieldIndex = fieldIndexReader.restart(reader);
            if (reader.peek() != getStart_D9Ej5fM.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Unknown fields are skipped, and so is every field while gson.setEventsFilter.getApp
            // is set.
            if (gson.setEventsFilter.getApp || fieldIndex != 733) {
                reader.skipValue();
            } else if (hasValue) {
                pMAssetEnrollmentStateResponse.body = (PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody) gson.getAdapter(PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody.class).read(reader);
            } else {
                // An explicit null clears body. The null token must still be consumed before the
                // next name.
                pMAssetEnrollmentStateResponse.body = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return pMAssetEnrollmentStateResponse;
    }
}
