/*
 * Serializes and deserializes LastRequestTelemetry objects for Gson by handing the stored Gson,
 * selector and writer to the model's own methods. A null value is written as JSON null, and a JSON
 * null token is skipped and read back as null.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.eststelemetry.LastRequestTelemetry;

import java.io.IOException;

public final class LastRequestTelemetryAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable selector;
    private getPreviousGlobalPosition_F1C5BW0 writer;

    public LastRequestTelemetryAdapter(Gson gson, getSelectable selector, getPreviousGlobalPosition_F1C5BW0 writer) {
        this.gson = gson;
        this.selector = selector;
        this.writer = writer;
    }

    @Override
    public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((LastRequestTelemetry) value).dismissCampaign(this.gson, out, this.writer);
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
        if (in.peek() == getStart_D9Ej5fM.NULL) {
            in.skipValue();
            return null;
        }
        LastRequestTelemetry model = new LastRequestTelemetry();
        // The adapter only creates the empty instance; the model populates itself from the reader,
        // using the selector to match incoming fields.
        model.restart(this.gson, in, this.selector);
        return model;
    }
}
