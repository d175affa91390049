/*
 * Serializes and parses CatNotificationResult, a flat record of twenty-five members: sixteen
 * strings, five ints, three boolean flags and one nested CatNotifText. write emits the members in
 * one fixed order, each under a numeric id handed to fieldWriter, with each value going through
 * the adapter that TypeAdapterResolver.resolve picks from gson. read starts from a fresh model,
 * maps each incoming name to an id through nameReader and dispatches on it, so members may arrive
 * in any order. Both directions consult requireExpose(gson) once per member, not once per object.
 */
package o;

import com.cat.corelink.notifications.CatNotificationResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Streams CatNotificationResult to and from JSON one field at a time. While
 * TypeAdapterResolver.requireExpose(gson) is set, write emits an empty object. Read likewise consumes and
 * discards every member, so the model keeps its constructor values.
 */
public final class CatNotificationResultTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Source of every member adapter in both directions, and the argument to each requireExpose
     * check.
     */
    private Gson gson;
    /**
     * Turns each incoming member name into the int id that read switches on.
     */
    private FieldIdReader nameReader;
    /**
     * Emits a member name from its numeric id; only write uses it.
     */
    private FieldNameWriter fieldWriter;

    /**
     * Stores the three collaborators as given; nothing is resolved until write or read runs.
     */
    public CatNotificationResultTypeAdapter(Gson gson, FieldIdReader nameReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null model becomes a JSON null rather than an empty object.
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any non-null value must be a CatNotificationResult; any other type fails here with
        // ClassCastException before anything is written.
        CatNotificationResult model = (CatNotificationResult) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // Field names are written by their index in the shared name table.
        if ((Object) model != model.alert && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 135);
            TypeAdapterResolver.resolve(gson, String.class, model.alert).write(out, model.alert);
        }
        if ((Object) model != model.created_at && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 76);
            TypeAdapterResolver.resolve(gson, String.class, model.created_at).write(out, model.created_at);
        }
        if ((Object) model != model.deleted_at && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 377);
            TypeAdapterResolver.resolve(gson, String.class, model.deleted_at).write(out, model.deleted_at);
        }
        if ((Object) model != model.ecmDescription && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 18);
            TypeAdapterResolver.resolve(gson, String.class, model.ecmDescription).write(out, model.ecmDescription);
        }
        // Int members have no identity check and are resolved against Integer.TYPE. The value is
        // boxed into a local first, so the same Integer is passed to resolve and to write.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 180);
            Integer faultCodeLevel = model.faultCodeLevel;
            TypeAdapterResolver.resolve(gson, Integer.TYPE, faultCodeLevel).write(out, faultCodeLevel);
        }
        if ((Object) model != model.faultCodeNumber && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 580);
            TypeAdapterResolver.resolve(gson, String.class, model.faultCodeNumber).write(out, model.faultCodeNumber);
        }
        if ((Object) model != model.id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 73);
            TypeAdapterResolver.resolve(gson, String.class, model.id).write(out, model.id);
        }
        // Boolean flags follow the int pattern, resolved against Boolean.TYPE, and are written
        // whenever requireExpose(gson) is false.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 472);
            Boolean isRead = model.isRead;
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, isRead).write(out, isRead);
        }
        if ((Object) model != model.makeType && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 224);
            TypeAdapterResolver.resolve(gson, String.class, model.makeType).write(out, model.makeType);
        }
        if ((Object) model != model.message_icon && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 128);
            TypeAdapterResolver.resolve(gson, String.class, model.message_icon).write(out, model.message_icon);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 8);
            Integer objectId = model.object_id;
            TypeAdapterResolver.resolve(gson, Integer.TYPE, objectId).write(out, objectId);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 644);
            Integer openRequestId = model.open_request_id;
            TypeAdapterResolver.resolve(gson, Integer.TYPE, openRequestId).write(out, openRequestId);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 697);
            Boolean read = model.read;
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, read).write(out, read);
        }
        if ((Object) model != model.related_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 542);
            TypeAdapterResolver.resolve(gson, String.class, model.related_id).write(out, model.related_id);
        }
        if ((Object) model != model.related_type && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 471);
            TypeAdapterResolver.resolve(gson, String.class, model.related_type).write(out, model.related_type);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 502);
            Integer rentalId = model.rental_id;
            TypeAdapterResolver.resolve(gson, Integer.TYPE, rentalId).write(out, rentalId);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 23);
            Integer screenId = model.screen_id;
            TypeAdapterResolver.resolve(gson, Integer.TYPE, screenId).write(out, screenId);
        }
        if ((Object) model != model.serial_number && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 470);
            TypeAdapterResolver.resolve(gson, String.class, model.serial_number).write(out, model.serial_number);
        }
        if ((Object) model != model.text && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 782);
            // text is the only nested object; its shape comes from whatever adapter gson yields
            // for CatNotifText.
            TypeAdapterResolver.resolve(gson, CatNotificationResult.CatNotifText.class, model.text).write(out, model.text);
        }
        if ((Object) model != model.title && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 618);
            TypeAdapterResolver.resolve(gson, String.class, model.title).write(out, model.title);
        }
        if ((Object) model != model.type && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 446);
            TypeAdapterResolver.resolve(gson, String.class, model.type).write(out, model.type);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 376);
            Boolean unread = model.unread;
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, unread).write(out, unread);
        }
        if ((Object) model != model.updated_at && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 178);
            TypeAdapterResolver.resolve(gson, String.class, model.updated_at).write(out, model.updated_at);
        }
        if ((Object) model != model.url && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 321);
            TypeAdapterResolver.resolve(gson, String.class, model.url).write(out, model.url);
        }
        if ((Object) model != model.user_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 628);
            TypeAdapterResolver.resolve(gson, String.class, model.user_id).write(out, model.user_id);
        }
        // Members always come out in the order above, whatever order they were read in.
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        boolean hasValue;
        // A top-level JSON null is consumed and yields null instead of an empty model.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Members missing from the input keep the values the constructor gave them.
        CatNotificationResult model = new CatNotificationResult();
        Gson gson = this.gson;
        FieldIdReader nameReader = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // Field names are mapped to indices by the name reader.
            int readName = nameReader.nextFieldId(in);
            // The peek happens before the switch so each case can tell a JSON null apart. The null
            // is then consumed with nextNull, keeping the reader on the next name.
            if (in.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // When requireExpose(gson) is true, the switch is bypassed and every member falls
            // through to the skipValue at the end of the loop.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // These are nextFieldId's ids, not the writeName ids: 471 here fills read, while
                // writeName(out, 471) heads related_type. Several members accept two ids, e.g. 16
                // or 280 for faultCodeLevel; if both appear, or a name repeats, the later value
                // wins.
                switch (readName) {
                    case 16:
                    case 280:
                        if (hasValue) {
                            // For int members a JSON null leaves the field unchanged, because the
                            // else branch only consumes the token. A string member in the same
                            // position is set to null instead.
                            model.faultCodeLevel = gson.getAdapter(Integer.class).read(in).intValue();
                        } else {
                            in.nextNull();
                        }
                        // continue skips the trailing skipValue; without it, a token after the
                        // member just read would be thrown away as well.
                        continue;
                    case 71:
                        if (hasValue) {
                            // An explicit null clears text; otherwise gson's CatNotifText adapter
                            // builds the nested object.
                            model.text = gson.getAdapter(CatNotificationResult.CatNotifText.class).read(in);
                        } else {
                            model.text = null;
                            in.nextNull();
                        }
                        continue;
                    case 76:
                    case 262:
                        if (hasValue) {
                            model.serial_number = gson.getAdapter(String.class).read(in);
                        } else {
                            // serial_number accepts 76 or 262; 76 is also the writeName id for
                            // created_at, which shows the two numberings are unrelated.
                            model.serial_number = null;
                            in.nextNull();
                        }
                        continue;
                    case 94:
                        if (hasValue) {
                            model.rental_id = gson.getAdapter(Integer.class).read(in).intValue();
                        } else {
                            // As with faultCodeLevel, a null rental_id in JSON keeps the previous
                            // value.
                            in.nextNull();
                        }
                        continue;
                    case 101:
                    case 457:
                        if (hasValue) {
                            model.related_type = gson.getAdapter(String.class).read(in);
                        } else {
                            model.related_type = null;
                            in.nextNull();
                        }
                        continue;
                    case 147:
                    case 618:
                        if (hasValue) {
                            // 618 fills faultCodeNumber here, while on output writeName(out, 618)
                            // heads title.
                            model.faultCodeNumber = gson.getAdapter(String.class).read(in);
                        } else {
                            model.faultCodeNumber = null;
                            in.nextNull();
                        }
                        continue;
                    case 168:
                    case 360:
                        if (hasValue) {
                            model.related_id = gson.getAdapter(String.class).read(in);
                        } else {
                            model.related_id = null;
                            in.nextNull();
                        }
                        continue;
                    case 189:
                        if (hasValue) {
                            model.id = gson.getAdapter(String.class).read(in);
                        } else {
                            model.id = null;
                            in.nextNull();
                        }
                        continue;
                    case 254:
                        if (hasValue) {
                            model.open_request_id = gson.getAdapter(Integer.class).read(in).intValue();
                        } else {
                            in.nextNull();
                        }
                        continue;
                    case 257:
                        if (hasValue) {
                            model.deleted_at = gson.getAdapter(String.class).read(in);
                        } else {
                            model.deleted_at = null;
                            in.nextNull();
                        }
                        continue;
                    case 270:
                    case 411:
                        if (hasValue) {
                            model.user_id = gson.getAdapter(String.class).read(in);
                        } else {
                            model.user_id = null;
                            in.nextNull();
                        }
                        continue;
                    case 302:
                    case 398:
                        if (hasValue) {
                            model.updated_at = gson.getAdapter(String.class).read(in);
                        } else {
                            model.updated_at = null;
                            in.nextNull();
                        }
                        continue;
                    case 337:
                        if (hasValue) {
                            model.object_id = gson.getAdapter(Integer.class).read(in).intValue();
                        } else {
                            in.nextNull();
                        }
                        continue;
                    case 361:
                        if (hasValue) {
                            model.message_icon = gson.getAdapter(String.class).read(in);
                        } else {
                            model.message_icon = null;
                            in.nextNull();
                        }
                        continue;
                    case 447:
                        if (hasValue) {
                            model.isRead = gson.getAdapter(Boolean.class).read(in);
                        } else {
                            // Boolean members, like the int ones, keep their prior value when the
                            // JSON holds null.
                            in.nextNull();
                        }
                        continue;
                    case 471:
                        if (hasValue) {
                            model.read = gson.getAdapter(Boolean.class).read(in);
                        } else {
                            in.nextNull();
                        }
                        continue;
                    case 499:
                        if (hasValue) {
                            model.url = gson.getAdapter(String.class).read(in);
                        } else {
                            model.url = null;
                            in.nextNull();
                        }
                        continue;
                    case 559:
                        if (hasValue) {
                            model.type = gson.getAdapter(String.class).read(in);
                        } else {
                            model.type = null;
                            in.nextNull();
                        }
                        continue;
                    case 567:
                    case 668:
                        if (hasValue) {
                            model.makeType = gson.getAdapter(String.class).read(in);
                        } else {
                            model.makeType = null;
                            in.nextNull();
                        }
                        continue;
                    case 578:
                        if (hasValue) {
                            model.title = gson.getAdapter(String.class).read(in);
                        } else {
                            model.title = null;
                            in.nextNull();
                        }
                        continue;
                    case 590:
                    case 735:
                        if (hasValue) {
                            model.created_at = gson.getAdapter(String.class).read(in);
                        } else {
                            model.created_at = null;
                            in.nextNull();
                        }
                        continue;
                    case 608:
                        if (hasValue) {
                            model.unread = gson.getAdapter(Boolean.class).read(in);
                        } else {
                            in.nextNull();
                        }
                        continue;
                    case 651:
                    case 658:
                        if (hasValue) {
                            // screen_id accepts either 651 or 658.
                            model.screen_id = gson.getAdapter(Integer.class).read(in).intValue();
                        } else {
                            in.nextNull();
                        }
                        continue;
                    case 706:
                        if (hasValue) {
                            model.ecmDescription = gson.getAdapter(String.class).read(in);
                        } else {
                            model.ecmDescription = null;
                            in.nextNull();
                        }
                        continue;
                    case 712:
                        if (hasValue) {
                            model.alert = gson.getAdapter(String.class).read(in);
                        } else {
                            model.alert = null;
                            in.nextNull();
                        }
                        continue;
                    // Unknown ids break out to the skipValue below, so unrecognized members are
                    // ignored rather than rejected.
                    default:
                        break;
                }
            }
            // Consumes the value of an ignored member. It is reached only for unknown ids or while
            // requireExpose(gson) is true.
            in.skipValue();
        }
        // endObject needs every member consumed; each pass of the loop consumes exactly one value,
        // by reading it, by nextNull or by skipValue.
        in.endObject();
        return model;
    }
}
