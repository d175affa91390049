/*
 * Serializes and parses a getBackpressureStrategy object for Gson. write emits the object's fields
 * in a fixed order, under names chosen by numeric keys through the
 * getPreviousGlobalPosition_F1C5BW0 writer. read maps each incoming name to a numeric key through
 * getSelectable and fills the matching field. Both directions check gson.setEventsFilter.getApp
 * before each field: when it is true, write produces an empty object and read skips every value.
 * The three collaborators are fixed at construction and shared by both directions.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class onDetached extends getConstraints_msEJaDk implements setSelectable {
    private Gson dismissCampaign;
    private getSelectable clearPrivateUserAttributes;
    private getPreviousGlobalPosition_F1C5BW0 restart;

    public onDetached(Gson gson, getSelectable selectable, getPreviousGlobalPosition_F1C5BW0 nameWriter) {
        dismissCampaign = gson;
        clearPrivateUserAttributes = selectable;
        restart = nameWriter;
    }

    /**
     * A null input becomes a JSON null. Otherwise the cast requires a getBackpressureStrategy and
     * throws ClassCastException for any other type.
     */
    @Override public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        getBackpressureStrategy backpressureStrategy = (getBackpressureStrategy) obj;
        Gson gson = dismissCampaign;
        getPreviousGlobalPosition_F1C5BW0 nameWriter = restart;
        writer.beginObject();
        Integer num;
        // The flag is checked again before every field, so each field is left out on its own when
        // the flag is set.
        if (!gson.setEventsFilter.getApp) {
            // Key 247 selects the name for ABBI, and the later fields use 517, 579, 741 and 399.
            // read matches the same fields on different keys: 489, 375, 675, 383 and 400.
            nameWriter.getApp(writer, 247);
            num = backpressureStrategy.ABBI;
            getTextDelegate.restart(gson, Integer.TYPE, num).write(writer, num);
        }
        if (!gson.setEventsFilter.getApp) {
            nameWriter.getApp(writer, 517);
            num = backpressureStrategy.clearPrivateUserAttributes;
            getTextDelegate.restart(gson, Integer.TYPE, num).write(writer, num);
        }
        // a field that refers back to the object itself is not written
        if ((Object) backpressureStrategy.restart != backpressureStrategy) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.getApp(writer, 579);
                isInfoEnabled keyValuePair = backpressureStrategy.restart;
                getTextDelegate.restart(gson, isInfoEnabled.class, keyValuePair).write(writer, keyValuePair);
            }
        }
        if (!gson.setEventsFilter.getApp) {
            nameWriter.getApp(writer, 741);
            byte[] bytes = backpressureStrategy.getApp;
            getTextDelegate.restart(gson, byte[].class, bytes).write(writer, bytes);
        }
        if (!gson.setEventsFilter.getApp) {
            nameWriter.getApp(writer, 399);
            num = backpressureStrategy.dismissCampaign;
            getTextDelegate.restart(gson, Integer.TYPE, num).write(writer, num);
        }
        writer.endObject();
    }

    @Override public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null yields null without creating an object; skipValue consumes the null token.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields absent from the input keep whatever values the getBackpressureStrategy
        // constructor gave them.
        getBackpressureStrategy backpressureStrategy = new getBackpressureStrategy();
        Gson gson = dismissCampaign;
        getSelectable selectable = clearPrivateUserAttributes;
        reader.beginObject();
        while (reader.hasNext()) {
            // each field name is mapped to a numeric key
            int key = selectable.restart(reader);
            // The token is peeked before dispatch so each branch knows whether to read a value or
            // consume a null.
            boolean hasValue = reader.peek() != getStart_D9Ej5fM.NULL;
            if (!gson.setEventsFilter.getApp) {
                // Keys outside the five known ones are skipped, so extra JSON properties are
                // ignored rather than failing.
                if (key != 375) {
                    if (key != 383) {
                        if (key != 400) {
                            if (key != 489) {
                                if (key != 675) {
                                    reader.skipValue();
                                } else {
                                    if (hasValue) {
                                        backpressureStrategy.restart = (isInfoEnabled) gson.getAdapter(isInfoEnabled.class).read(reader);
                                    } else {
                                        backpressureStrategy.restart = null;
                                        reader.nextNull();
                                    }
                                }
                            } else if (hasValue) {
                                backpressureStrategy.ABBI = ((Integer) gson.getAdapter(Integer.class).read(reader)).intValue();
                            } else {
                                // A null for an int field consumes the token and leaves the
                                // field's current value. The reference fields under keys 675 and
                                // 383 are cleared instead.
                                reader.nextNull();
                            }
                        } else if (hasValue) {
                            backpressureStrategy.dismissCampaign = ((Integer) gson.getAdapter(Integer.class).read(reader)).intValue();
                        } else {
                            reader.nextNull();
                        }
                    } else if (hasValue) {
                        backpressureStrategy.getApp = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        backpressureStrategy.getApp = null;
                        reader.nextNull();
                    }
                } else if (hasValue) {
                    backpressureStrategy.clearPrivateUserAttributes = ((Integer) gson.getAdapter(Integer.class).read(reader)).intValue();
                } else {
                    reader.nextNull();
                }
            } else {
                // With the flag set, every property is skipped and the returned object keeps only
                // its constructor values.
                reader.skipValue();
            }
        }
        reader.endObject();
        return backpressureStrategy;
    }
}
