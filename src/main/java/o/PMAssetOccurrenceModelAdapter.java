/*
 * Converts PMAssetOccurrenceModel to and from JSON as a Gson TypeAdapter, naming each property by
 * a numeric id instead of by reflection. write() emits the fields in a fixed order, passing each
 * name id to the FieldNameWriter and each value to an adapter obtained from TypeAdapterResolver.
 * read() asks the FieldIdReader for the id of each incoming name and dispatches on it in a switch.
 * The two directions use separate id numberings, so a property's write id and read id differ. Both
 * paths call TypeAdapterResolver.requireExpose(gson) for every property and leave that property
 * out when it returns true.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.cat.corelink.model.cat2.PMDueDetailModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

public final class PMAssetOccurrenceModelAdapter extends TypeAdapter implements GeneratedAdapter {

    /**
     * Used by write() through TypeAdapterResolver and by read() directly through getAdapter, so
     * both directions depend on this one Gson configuration.
     */
    private Gson gson;
    /**
     * Maps each incoming property name to the int that read()'s switch matches on; its numbering
     * must agree with those case labels, or values land in the wrong field or are skipped.
     */
    private FieldIdReader nameOptions;
    /**
     * Writes a property name for the int passed by write(); its numbering is independent of
     * nameOptions, so it must agree with the constants in write() and not with read()'s case
     * labels.
     */
    private FieldNameWriter nameWriter;

    /**
     * Stores the three collaborators exactly as given; none of them is checked for null here.
     */
    public PMAssetOccurrenceModelAdapter(Gson gson, FieldIdReader nameOptions, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameOptions = nameOptions;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null model is written as JSON null, which matches read(): there a JSON null becomes a
        // null model.
        if (value == null) {
            out.nullValue();
            return;
        }

        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.nameWriter;
        PMAssetOccurrenceModel model = (PMAssetOccurrenceModel) value;
        // Every property below goes inside this one object, which endObject() closes at the end; a
        // property whose guard fails is absent from the output rather than written as null.
        out.beginObject();
        // Field names are written by their index in the name table
        if ((Object) model != model.assetMake && !TypeAdapterResolver.requireExpose(gson)) {
            // The guard passes unless assetMake is the model object itself or requireExpose
            // returns true. A null assetMake still passes, so null String fields reach the
            // resolved adapter's write and are not dropped by this test.
            fieldNameWriter.writeName(out, 480);
            // Worked pairing: assetMake goes out under write id 480 but comes back through read
            // case 693, so changing only one of the two numbers breaks the round trip for this
            // field.
            TypeAdapterResolver.resolve(gson, String.class, model.assetMake).write(out, model.assetMake);
        }
        if ((Object) model != model.assetSerialNumber && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 230);
            TypeAdapterResolver.resolve(gson, String.class, model.assetSerialNumber).write(out, model.assetSerialNumber);
        }
        if ((Object) model != model.assets && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 53);
            TypeAdapterResolver.resolve(gson, String.class, model.assets).write(out, model.assets);
        }
        if ((Object) model != model.checkListUrl && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 333);
            TypeAdapterResolver.resolve(gson, String.class, model.checkListUrl).write(out, model.checkListUrl);
        }
        // List properties are resolved through a TypeToken instance rather than a Class, so the
        // element type PMAssetOccurrenceChecklistResponse survives erasure; a new token is created
        // on every call.
        if (model != model.checklists && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 586);
            List<PMAssetOccurrenceChecklistResponse> list = model.checklists;
            TypeAdapterResolver.resolve(gson, new PMAssetChecklistResponseList(), list).write(out, list);
        }
        if ((Object) model != model.currentIntervalId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 64);
            TypeAdapterResolver.resolve(gson, String.class, model.currentIntervalId).write(out, model.currentIntervalId);
        }
        if ((Object) model != model.dataSource && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 287);
            TypeAdapterResolver.resolve(gson, String.class, model.dataSource).write(out, model.dataSource);
        }
        // Same pattern as checklists, with PMDueDetailListTypeToken carrying the PMDueDetailModel
        // element type; read case 710 uses the same token class, so both directions agree on the
        // list type.
        if (model != model.dueDetails && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 152);
            List<PMDueDetailModel> list2 = model.dueDetails;
            TypeAdapterResolver.resolve(gson, new PMDueDetailListTypeToken(), list2).write(out, list2);
        }
        if ((Object) model != model.intervalId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 594);
            TypeAdapterResolver.resolve(gson, String.class, model.intervalId).write(out, model.intervalId);
        }
        if ((Object) model != model.intervalName && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 118);
            TypeAdapterResolver.resolve(gson, String.class, model.intervalName).write(out, model.intervalName);
        }
        // intervalTypeId is a primitive int, so there is no identity test. It is emitted whenever
        // requireExpose returns false and writes whatever value the model holds, even if the JSON
        // it was read from had no such property.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 627);
            // The int is boxed once for the resolver lookup and again for the write; both boxes
            // hold the same number.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(model.intervalTypeId)).write(out, Integer.valueOf(model.intervalTypeId));
        }
        if ((Object) model != model.intervalUrl && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 461);
            TypeAdapterResolver.resolve(gson, String.class, model.intervalUrl).write(out, model.intervalUrl);
        }
        // The flag properties have no identity test and go to the Boolean.TYPE adapter exactly as
        // stored; each one is emitted whenever requireExpose returns false.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 173);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isAdditional).write(out, model.isAdditional);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 443);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isCarryOver).write(out, model.isCarryOver);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 414);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isCompleted).write(out, model.isCompleted);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 382);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isEditable).write(out, model.isEditable);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 196);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isLatestCompletedOccurrence).write(out, model.isLatestCompletedOccurrence);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 774);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isShiftable).write(out, model.isShiftable);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            // Write id 30 here pairs with read case 140 for isSkipped, another example of the two
            // separate numberings.
            fieldNameWriter.writeName(out, 30);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, model.isSkipped).write(out, model.isSkipped);
        }
        if ((Object) model != model.nextIntervalId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 161);
            TypeAdapterResolver.resolve(gson, String.class, model.nextIntervalId).write(out, model.nextIntervalId);
        }
        if ((Object) model != model.occurrenceId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 762);
            TypeAdapterResolver.resolve(gson, String.class, model.occurrenceId).write(out, model.occurrenceId);
        }
        if ((Object) model != model.parentId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 743);
            TypeAdapterResolver.resolve(gson, String.class, model.parentId).write(out, model.parentId);
        }
        if ((Object) model != model.rationalizationResponse && !TypeAdapterResolver.requireExpose(gson)) {
            // rationalizationResponse is a nested object; here its adapter comes from the
            // resolver, and in read case 666 it comes from gson.getAdapter.
            fieldNameWriter.writeName(out, 105);
            TypeAdapterResolver.resolve(gson, PMAssetOccurrenceRationalizationResponse.class, model.rationalizationResponse).write(out, model.rationalizationResponse);
        }
        if ((Object) model != model.self && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 356);
            TypeAdapterResolver.resolve(gson, String.class, model.self).write(out, model.self);
        }
        if ((Object) model != model.serviceNotes && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 47);
            TypeAdapterResolver.resolve(gson, String.class, model.serviceNotes).write(out, model.serviceNotes);
        }
        if ((Object) model != model.servicedBy && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 100);
            TypeAdapterResolver.resolve(gson, String.class, model.servicedBy).write(out, model.servicedBy);
        }
        if ((Object) model != model.servicedDate && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 473);
            TypeAdapterResolver.resolve(gson, String.class, model.servicedDate).write(out, model.servicedDate);
        }
        if ((Object) model != model.smuType_CompleteTriggeredBy && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 520);
            TypeAdapterResolver.resolve(gson, String.class, model.smuType_CompleteTriggeredBy).write(out, model.smuType_CompleteTriggeredBy);
        }
        if ((Object) model != model.status && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 278);
            TypeAdapterResolver.resolve(gson, String.class, model.status).write(out, model.status);
        }
        if ((Object) model != model.userComments && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 649);
            TypeAdapterResolver.resolve(gson, String.class, model.userComments).write(out, model.userComments);
        }
        if ((Object) model != model.workOrderNumber && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 590);
            TypeAdapterResolver.resolve(gson, String.class, model.workOrderNumber).write(out, model.workOrderNumber);
        }
        // Closes the object opened above. The field order written is fixed, while read() accepts
        // the properties in any order.
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // peek() inspects the next token without consuming it. A JSON null is then consumed with
        // skipValue, so the enclosing reader moves past it, and the result is a null model.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A new model is filled in place; any property absent from the JSON keeps the value that
        // the PMAssetOccurrenceModel constructor gives it.
        PMAssetOccurrenceModel model = new PMAssetOccurrenceModel();
        Gson gson = this.gson;
        FieldIdReader nameOptions = this.nameOptions;
        // Properties may arrive in any order, and a name that appears twice is applied twice, so
        // its last occurrence wins.
        in.beginObject();
        while (in.hasNext()) {
            // Index of the property name; unknown names fall through to skipValue
            int selectName = nameOptions.nextFieldId(in);
            // cond is false only when the next token is a JSON null; every case that sees this
            // consumes the null with nextNull before the loop continues.
            boolean cond = in.peek() != JsonToken.NULL;
            // When requireExpose returns true, the value is skipped. The check runs once per
            // property, so if it always returns true, every value is skipped and the model keeps
            // only constructor values.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                switch (selectName) {
                    // Flag and int cases differ from String cases on null: they only consume the
                    // null and leave the field unchanged, so a JSON null keeps an earlier or
                    // default value instead of clearing it.
                    case 10:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isShiftable = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 45:
                        if (!cond) {
                            // String cases do clear the field on a JSON null, so a null overrides
                            // a value set by an earlier duplicate of the same property.
                            model.dataSource = null;
                            in.nextNull();
                        } else {
                            model.dataSource = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 48:
                        if (!cond) {
                            model.intervalId = null;
                            in.nextNull();
                        } else {
                            model.intervalId = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 62:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isCompleted = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 78:
                        if (!cond) {
                            model.servicedBy = null;
                            in.nextNull();
                        } else {
                            model.servicedBy = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 96:
                        if (!cond) {
                            model.nextIntervalId = null;
                            in.nextNull();
                        } else {
                            model.nextIntervalId = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 97:
                        if (!cond) {
                            model.checklists = null;
                            in.nextNull();
                        } else {
                            // Case 97 pairs with write id 586. The same token class is used in
                            // both directions, so the list element type matches; a JSON null
                            // clears the list instead.
                            model.checklists = (List) gson.getAdapter(new PMAssetChecklistResponseList()).read(in);
                        }
                        break;
                    case 140:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isSkipped = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 176:
                        if (!cond) {
                            model.userComments = null;
                            in.nextNull();
                        } else {
                            model.userComments = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 188:
                        if (!cond) {
                            model.workOrderNumber = null;
                            in.nextNull();
                        } else {
                            model.workOrderNumber = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 196:
                        if (!cond) {
                            model.currentIntervalId = null;
                            in.nextNull();
                        } else {
                            model.currentIntervalId = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 217:
                        if (!cond) {
                            model.smuType_CompleteTriggeredBy = null;
                            in.nextNull();
                        } else {
                            model.smuType_CompleteTriggeredBy = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 236:
                        if (!cond) {
                            model.assets = null;
                            in.nextNull();
                        } else {
                            model.assets = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 248:
                        if (!cond) {
                            model.serviceNotes = null;
                            in.nextNull();
                        } else {
                            model.serviceNotes = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 290:
                        if (!cond) {
                            model.assetSerialNumber = null;
                            in.nextNull();
                        } else {
                            model.assetSerialNumber = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 328:
                        if (!cond) {
                            model.intervalUrl = null;
                            in.nextNull();
                        } else {
                            model.intervalUrl = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 351:
                        if (!cond) {
                            model.intervalName = null;
                            in.nextNull();
                        } else {
                            model.intervalName = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 359:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isEditable = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 390:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isAdditional = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 414:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            // intValue() unboxes into the primitive field; this branch runs only
                            // when cond is true, that is, when the token is not a JSON null.
                            model.intervalTypeId = gson.getAdapter(Integer.class).read(in).intValue();
                        }
                        break;
                    case 441:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isCarryOver = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 453:
                        if (!cond) {
                            model.occurrenceId = null;
                            in.nextNull();
                        } else {
                            model.occurrenceId = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 505:
                        if (!cond) {
                            model.status = null;
                            in.nextNull();
                        } else {
                            model.status = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 510:
                        if (!cond) {
                            model.checkListUrl = null;
                            in.nextNull();
                        } else {
                            model.checkListUrl = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 522:
                        if (!cond) {
                            model.parentId = null;
                            in.nextNull();
                        } else {
                            model.parentId = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 602:
                        if (!cond) {
                            in.nextNull();
                        } else {
                            model.isLatestCompletedOccurrence = gson.getAdapter(Boolean.class).read(in);
                        }
                        break;
                    case 623:
                        if (!cond) {
                            model.servicedDate = null;
                            in.nextNull();
                        } else {
                            model.servicedDate = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 666:
                        if (!cond) {
                            model.rationalizationResponse = null;
                            in.nextNull();
                        } else {
                            // The nested object is handed as a whole to Gson's adapter for
                            // PMAssetOccurrenceRationalizationResponse; this adapter does not look
                            // inside it.
                            model.rationalizationResponse = gson.getAdapter(PMAssetOccurrenceRationalizationResponse.class).read(in);
                        }
                        break;
                    case 677:
                        if (!cond) {
                            model.self = null;
                            in.nextNull();
                        } else {
                            model.self = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 693:
                        if (!cond) {
                            model.assetMake = null;
                            in.nextNull();
                        } else {
                            model.assetMake = gson.getAdapter(String.class).read(in);
                        }
                        break;
                    case 710:
                        if (!cond) {
                            model.dueDetails = null;
                            in.nextNull();
                        } else {
                            // Due details mirror checklists: a JSON null clears the list, and
                            // otherwise the whole array goes to the PMDueDetailListTypeToken
                            // adapter.
                            model.dueDetails = (List) gson.getAdapter(new PMDueDetailListTypeToken()).read(in);
                        }
                        break;
                    default:
                        // skipValue consumes a whole nested object or array as one value, so an
                        // unmatched property holding a large structure is passed over without
                        // being parsed into the model.
                        in.skipValue();
                }
            } else {
                // The value must still be consumed even though it is ignored; otherwise the reader
                // would still be on a value when the loop next expects a property name.
                in.skipValue();
            }
        }
        // endObject needs every property to have been consumed, and each loop pass does this by
        // reading, nulling or skipping exactly one value.
        in.endObject();
        // The model is returned even if no property matched; for example, {} yields a model
        // holding only constructor values.
        return model;
    }
}
