/*
 * Holds one device's diagnostic state (CAN message, request type, fault list, notification flag,
 * controller, engine status, fault summary) and moves it to and from JSON through Gson's streaming
 * reader and writer, using numeric field keys instead of names. The setters fill the fields, and
 * writeSettings emits them in a fixed order before handing off to writeFields for the inherited
 * fields. readSettings loops over incoming numeric ids, fills the fields it recognises, and passes
 * every other id to readField. When TypeAdapterResolver.requireExpose(gson) is true, none of these
 * fields are written and every incoming field goes to the base class.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class AnalysisSettings extends DeviceInfo {

    ArrayList<FaultInfo> diagnosticDataList;
    /**
     * Starts false, and readSettings leaves it unchanged when the JSON value is null, because a
     * primitive cannot hold null.
     */
    boolean isNotification = false;

    EngineStatus advertisementData;
    DiagnosticRequestType canRequestType;
    FaultCodeInfo diagnosticSummary;
    CanMessage canPropertyData;

    /**
     * There is no setter, so this is set only by the controller constructor or by readSettings.
     */
    private SmartCanDeviceController controller;

    /**
     * Leaves controller null, which writeSettings still emits because its guard compares against
     * this, not against null.
     */
    public AnalysisSettings() {

    }

    /**
     * The control must be a SmartCanDeviceController; any other subtype throws ClassCastException here.
     */
    public AnalysisSettings(DeviceController controlBase) {
        controller = (SmartCanDeviceController) controlBase;
    }

    public void setIsNotification(boolean val) {
        isNotification = val;
    }

    public void setCanRequestType(DiagnosticRequestType canRequestType) {
        this.canRequestType = canRequestType;
    }

    public void setSmartCanAdvertisementData(EngineStatus advertisementData) {
        this.advertisementData = advertisementData;
    }

    public void setSmartCanDiagnosticSumryData(FaultCodeInfo diagnosticSummary) {
        this.diagnosticSummary = diagnosticSummary;
    }

    public void setDignosticDataList(ArrayList<FaultInfo> diagnosticDataList) {
        this.diagnosticDataList = diagnosticDataList;
    }

    public void setCanPropertyData(CanMessage canPropertyData) {
        this.canPropertyData = canPropertyData;
    }

    // Writes every field under its numeric name key, then the fields of the base class.
    public final void writeSettings(Gson gson, JsonWriter writer, FieldNameWriter fieldNames) throws IOException {
        writer.beginObject();

        // The identity check skips a field only when it points back at this object, so a null
        // field is still passed to its type adapter; this same two-part guard repeats for each
        // field below.
        if (!((Object) this == this.canPropertyData) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 440);
            TypeAdapterResolver.resolve(gson, CanMessage.class, this.canPropertyData).write(writer, this.canPropertyData);
        }

        if (!((Object) this == this.canRequestType) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 563);
            TypeAdapterResolver.resolve(gson, DiagnosticRequestType.class, this.canRequestType).write(writer, this.canRequestType);
        }

        if (!((Object) this == this.diagnosticDataList) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 640);
            ItemListToken itemListToken = new ItemListToken();
            TypeAdapterResolver.resolve(gson, itemListToken, this.diagnosticDataList).write(writer, this.diagnosticDataList);
        }

        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 188);
            // Boxed because the resolver and adapter take an object; isNotification has no
            // self-reference check since a primitive cannot point to this.
            Boolean isNotification = this.isNotification;
            TypeAdapterResolver.resolve(gson, boolean.class, isNotification).write(writer, isNotification);
        }

        if (!((Object) this == this.controller) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 620);
            TypeAdapterResolver.resolve(gson, SmartCanDeviceController.class, this.controller).write(writer, this.controller);
        }

        if (!((Object) this == this.advertisementData) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 707);
            TypeAdapterResolver.resolve(gson, EngineStatus.class, this.advertisementData).write(writer, this.advertisementData);
        }

        if (!((Object) this == this.diagnosticSummary) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 107);
            TypeAdapterResolver.resolve(gson, FaultCodeInfo.class, this.diagnosticSummary).write(writer, this.diagnosticSummary);
        }

        // Base-class fields are written inside the same JSON object, after this class's fields and
        // before endObject closes it.
        this.writeFields(gson, writer, fieldNames);
        writer.endObject();
    }

    public final void readSettings(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            // The ids read here are matched against their own case values, which are separate
            // numbers from the keys passed to writeName.
            int field = fieldReader.nextFieldId(reader);
            // With the flag set, every field is handed to the base class
            if (TypeAdapterResolver.requireExpose(gson)) {
                // Handing the field to readField means the base class consumes its value, so the
                // loop can move on to the next name.
                this.readField(gson, reader, field);
                continue;
            }
            switch (field) {
                // Any unrecognised id also goes to readField, which keeps the reader positioned
                // correctly for the next field.
                default: this.readField(gson, reader, field); continue;
                case 338: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.isNotification = gson.<Boolean>getAdapter(Boolean.class).read(reader);
                    } else {
                        // The null token must still be consumed, or the next nextFieldId call
                        // would read the null instead of a name.
                        reader.nextNull();
                    }
                    continue;
                }
                case 744: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.advertisementData = gson.<EngineStatus>getAdapter(EngineStatus.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.advertisementData = null;
                    }
                    continue;
                }
                case 609: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.controller = gson.<SmartCanDeviceController>getAdapter(SmartCanDeviceController.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.controller = null;
                    }
                    continue;
                }
                case 155: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.canPropertyData = gson.<CanMessage>getAdapter(CanMessage.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.canPropertyData = null;
                    }
                    continue;
                }
                case 530: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.canRequestType = gson.<DiagnosticRequestType>getAdapter(DiagnosticRequestType.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.canRequestType = null;
                    }
                    continue;
                }
                case 771: {
                    if (reader.peek() != JsonToken.NULL) {
                        // The list adapter is looked up from a fresh ItemListToken each time, and
                        // its result is cast to a raw ArrayList before assignment.
                        this.diagnosticDataList = (ArrayList) gson.getAdapter(new ItemListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        this.diagnosticDataList = null;
                    }
                    continue;
                }
                case 789: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.diagnosticSummary = gson.<FaultCodeInfo>getAdapter(FaultCodeInfo.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.diagnosticSummary = null;
                    }
                    continue;
                }
            }
        }

        // Only reached once hasNext is false, so every field, including unknown ones, must already
        // be consumed.
        reader.endObject();
    }
}
