/*
 * Converts FaultCodes to and from JSON for Gson, handling its three lists of
 * CatFaultCodesResponse.FaultCodeModel: highLevel, lowLevel and mediumLevel. write emits each list
 * through getTextDelegate.restart, under a name picked by a numeric key. read maps each incoming
 * name to a key through getSelectable and fills the matching list. Each list has its own
 * type-token class so Gson keeps the element type; the same token class serves that field in both
 * directions. When gson.setEventsFilter.getApp is true, every field is suppressed.
 */
package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodes;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

public final class onDisconnected extends getConstraints_msEJaDk implements setSelectable {
    private Gson dismissCampaign;
    private getSelectable selectableAdapter;
    private getPreviousGlobalPosition_F1C5BW0 clearPrivateUserAttributes;

    public onDisconnected(Gson gson, getSelectable selectable, getPreviousGlobalPosition_F1C5BW0 nameWriter) {
        dismissCampaign = gson;
        selectableAdapter = selectable;
        clearPrivateUserAttributes = nameWriter;
    }

    /**
     * A null input becomes a JSON null; any other non-FaultCodes value fails the cast.
     */
    @Override public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        FaultCodes faultCodes = (FaultCodes) obj;
        Gson gson = dismissCampaign;
        getPreviousGlobalPosition_F1C5BW0 nameWriter = clearPrivateUserAttributes;
        writer.beginObject();
        // a field that refers back to the object itself is not written
        if ((Object) faultCodes.highLevel != faultCodes) {
            // A list is emitted only if it is not the object itself and the flag is clear.
            if (!gson.setEventsFilter.getApp) {
                // Write keys 637, 348 and 401 name highLevel, lowLevel and mediumLevel; read
                // matches the same fields on keys 100, 474 and 207.
                nameWriter.getApp(writer, 637);
                // A new token is created for each write and carries the List element type to
                // getTextDelegate.restart together with the list itself.
                lambda$getOrCreateUserReleaseFuture$4$androidx_camera_camera2_internal_Camera2CameraImpl typeToken = new lambda$getOrCreateUserReleaseFuture$4$androidx_camera_camera2_internal_Camera2CameraImpl();
                List<CatFaultCodesResponse.FaultCodeModel> list = faultCodes.highLevel;
                getTextDelegate.restart(gson, typeToken, list).write(writer, list);
            }
        }
        if ((Object) faultCodes.lowLevel != faultCodes) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.getApp(writer, 348);
                lambda$onUseCaseInactive$6$androidx_camera_camera2_internal_Camera2CameraImpl typeToken = new lambda$onUseCaseInactive$6$androidx_camera_camera2_internal_Camera2CameraImpl();
                List<CatFaultCodesResponse.FaultCodeModel> list = faultCodes.lowLevel;
                getTextDelegate.restart(gson, typeToken, list).write(writer, list);
            }
        }
        if ((Object) faultCodes.mediumLevel != faultCodes) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.getApp(writer, 401);
                lambda$onUseCaseActive$5$androidx_camera_camera2_internal_Camera2CameraImpl typeToken = new lambda$onUseCaseActive$5$androidx_camera_camera2_internal_Camera2CameraImpl();
                List<CatFaultCodesResponse.FaultCodeModel> list = faultCodes.mediumLevel;
                getTextDelegate.restart(gson, typeToken, list).write(writer, list);
            }
        }
        writer.endObject();
    }

    @Override public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null gives null, and no FaultCodes object is built.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        FaultCodes faultCodes = new FaultCodes();
        Gson gson = dismissCampaign;
        getSelectable selectable = selectableAdapter;
        reader.beginObject();
        while (reader.hasNext()) {
            // each field name is mapped to a numeric key
            int key = selectable.restart(reader);
            boolean hasValue = reader.peek() != getStart_D9Ej5fM.NULL;
            if (!gson.setEventsFilter.getApp) {
                // Any key other than 100, 207 or 474 is skipped, so unknown properties are
                // ignored.
                if (key != 100) {
                    if (key != 207) {
                        if (key != 474) {
                            reader.skipValue();
                        } else {
                            if (hasValue) {
                                // The cast to List is unchecked; the adapter obtained from the
                                // token decides what the list contains.
                                faultCodes.lowLevel = (List)gson.getAdapter(new lambda$onUseCaseInactive$6$androidx_camera_camera2_internal_Camera2CameraImpl()).read(reader);
                            } else {
                                // An explicit null clears the list and consumes the null token,
                                // keeping the reader in step for the next name.
                                faultCodes.lowLevel = null;
                                reader.nextNull();
                            }
                        }
                    } else if (hasValue) {
                        faultCodes.mediumLevel = (List)gson.getAdapter(new lambda$onUseCaseActive$5$androidx_camera_camera2_internal_Camera2CameraImpl()).read(reader);
                    } else {
                        faultCodes.mediumLevel = null;
                        reader.nextNull();
                    }
                } else if (hasValue) {
                    faultCodes.highLevel = (List)gson.getAdapter(new lambda$getOrCreateUserReleaseFuture$4$androidx_camera_camera2_internal_Camera2CameraImpl()).read(reader);
                } else {
                    faultCodes.highLevel = null;
                    reader.nextNull();
                }
            } else {
                // With the flag set, every value is skipped, and the returned FaultCodes holds
                // only its constructor defaults.
                reader.skipValue();
            }
        }
        reader.endObject();
        return faultCodes;
    }
}
