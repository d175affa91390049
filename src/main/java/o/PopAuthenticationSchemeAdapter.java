/*
 * Gson adapter that reads and writes PopAuthenticationSchemeInternal objects. It handles null
 * itself and hands all other work to the object's dismissCampaign method, passing the Gson
 * instance, the reader or writer, and the matching read or write adapter. Writing and reading
 * mirror each other, so the read and write adapters should match.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authscheme.PopAuthenticationSchemeInternal;

import java.io.IOException;

/**
 * Gson Adapter for PopAuthenticationSchemeInternal
 */
public final class PopAuthenticationSchemeAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable readAdapter;
    private getPreviousGlobalPosition_F1C5BW0 writeAdapter;
    public PopAuthenticationSchemeAdapter(Gson gson, getSelectable readAdapter, getPreviousGlobalPosition_F1C5BW0 writeAdapter) {
        this.gson = gson;
        this.readAdapter = readAdapter;
        this.writeAdapter = writeAdapter;
    }

    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        // A null object is written as a JSON null. Any other object must be a
        // PopAuthenticationSchemeInternal, or the cast throws ClassCastException.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((PopAuthenticationSchemeInternal) obj).dismissCampaign(this.gson, writer, this.writeAdapter);
        }
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            // Consumes the null token so the reader moves past it before null is returned.
            reader.skipValue();
            return null;
        }
        // dismissCampaign fills a fresh instance in place from the reader's current value.
        PopAuthenticationSchemeInternal popAuthenticationSchemeInternal = new PopAuthenticationSchemeInternal();
        popAuthenticationSchemeInternal.dismissCampaign(this.gson, reader, this.readAdapter);
        return popAuthenticationSchemeInternal;
    }
}
