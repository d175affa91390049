package o;

import com.google.gson.Gson;

import java.io.IOException;

public class addPoint extends getMeteringPointsAwb {
    private byte dismissCampaign;
    private int restart;

    public void setProductKey(int productKey) {
        this.restart = productKey;
    }

    public void setDisconnectionReason(byte disconnectionReason) {
        this.dismissCampaign = disconnectionReason;
    }

    public final void clearPrivateUserAttributes(Gson gson, getBottom_D9Ej5fM writer, getPreviousGlobalPosition_F1C5BW0 nameWriter) throws IOException {
        writer.beginObject();
        // While gson.setEventsFilter.getApp is set, neither own field is written, and only what
        // ABBI writes appears in the object.
        if (!gson.setEventsFilter.getApp) {
            nameWriter.getApp(writer, 544);
            getTextDelegate.restart(gson, byte.class, Byte.valueOf(this.dismissCampaign)).write(writer, Byte.valueOf(this.dismissCampaign));
        }
        if (!gson.setEventsFilter.getApp) {
            nameWriter.getApp(writer, 447);
            getTextDelegate.restart(gson, int.class, Integer.valueOf(this.restart)).write(writer, Integer.valueOf(this.restart));
        }
        // Superclass fields go inside the same JSON object, so this must come before endObject.
        ABBI(gson, writer, nameWriter);
        writer.endObject();
    }

    public final void restart(Gson gson, calculateBottomPadding_D9Ej5fM reader, getSelectable nameReader) throws IOException {
        boolean hasValue;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.restart(reader);
            // A JSON null is consumed with nextNull and leaves the field at its current value
            // instead of unboxing null.
            if (reader.peek() != getStart_D9Ej5fM.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 131) {
                    if (hasValue) {
                        this.restart = ((Integer) gson.getAdapter(Integer.class).read(reader)).intValue();
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
                if (fieldId == 212) {
                    if (hasValue) {
                        this.dismissCampaign = ((Byte) gson.getAdapter(Byte.class).read(reader)).byteValue();
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // Unrecognised ids, and every id while the flag is set, go to the superclass reader.
            getApp(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
