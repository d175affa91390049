package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Own fields and base class fields are written and read inside the same JSON object.
 */
public class AnalysisSettings extends DeviceInfo {

    ArrayList<FaultInfo> items;
    boolean isNotification = false;

    EngineStatus analyzer;
    DiagnosticRequestType capture;
    FaultCodeInfo goal;
    CanMessage strategy;

    private SmartCanDeviceController cameraControl;

    public AnalysisSettings() {

    }

    /**
     * The control must be a SmartCanDeviceController; any other subtype throws ClassCastException here.
     */
    public AnalysisSettings(DeviceController controlBase) {
        cameraControl = (SmartCanDeviceController) controlBase;
    }

    public void setIsNotification(boolean val) {
        isNotification = val;
    }

    public void setCanRequestType(DiagnosticRequestType capture) {
        this.capture = capture;
    }

    public void setSmartCanAdvertisementData(EngineStatus analyzer) {
        this.analyzer = analyzer;
    }

    public void setSmartCanDiagnosticSumryData(FaultCodeInfo goal) {
        this.goal = goal;
    }

    public void setDignosticDataList(ArrayList<FaultInfo> items) {
        this.items = items;
    }

    public void setCanPropertyData(CanMessage strategy) {
        this.strategy = strategy;
    }

    // Writes every field under its numeric name key, then the fields of the base class.
    public final void writeSettings(Gson gson, JsonWriter writer, FieldNameWriter fieldNames) throws IOException {
        writer.beginObject();

        // A field that refers to this object itself is skipped, which keeps the writer from
        // recursing into it. With the flag set, no own field is written and only base fields
        // follow.
        if (!((Object) this == this.strategy) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 440);
            TypeAdapterResolver.resolve(gson, CanMessage.class, this.strategy).write(writer, this.strategy);
        }

        if (!((Object) this == this.capture) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 563);
            TypeAdapterResolver.resolve(gson, DiagnosticRequestType.class, this.capture).write(writer, this.capture);
        }

        // The token carries the list's element type, which the ArrayList class alone loses at
        // runtime.
        if (!((Object) this == this.items) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 640);
            ItemListToken itemListToken = new ItemListToken();
            TypeAdapterResolver.resolve(gson, itemListToken, this.items).write(writer, this.items);
        }

        // The primitive flag has no self check and is always written unless the flag is set; it is
        // boxed to go through the boolean adapter.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 188);
            Boolean isNotification = this.isNotification;
            TypeAdapterResolver.resolve(gson, boolean.class, isNotification).write(writer, isNotification);
        }

        if (!((Object) this == this.cameraControl) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 620);
            TypeAdapterResolver.resolve(gson, SmartCanDeviceController.class, this.cameraControl).write(writer, this.cameraControl);
        }

        if (!((Object) this == this.analyzer) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 707);
            TypeAdapterResolver.resolve(gson, EngineStatus.class, this.analyzer).write(writer, this.analyzer);
        }

        if (!((Object) this == this.goal) && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 107);
            TypeAdapterResolver.resolve(gson, FaultCodeInfo.class, this.goal).write(writer, this.goal);
        }

        // Base fields go last but inside this object, so endObject must stay after this call.
        this.writeFields(gson, writer, fieldNames);
        writer.endObject();
    }

    public final void readSettings(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            // These keys differ from the numbers passed to writeName, so a new field needs its own
            // case here as well as a write block.
            int field = fieldReader.nextFieldId(reader);
            // With the flag set, every field is handed to the base class
            if (TypeAdapterResolver.requireExpose(gson)) {
                this.readField(gson, reader, field);
                continue;
            }
            switch (field) {
                // Unknown keys go to the base class, which must consume their value so the loop
                // stays in step with the reader.
                default: this.readField(gson, reader, field); continue;
                case 338: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.isNotification = gson.<Boolean>getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
                case 744: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.analyzer = gson.<EngineStatus>getAdapter(EngineStatus.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.analyzer = null;
                    }
                    continue;
                }
                case 609: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.cameraControl = gson.<SmartCanDeviceController>getAdapter(SmartCanDeviceController.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.cameraControl = null;
                    }
                    continue;
                }
                case 155: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.strategy = gson.<CanMessage>getAdapter(CanMessage.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.strategy = null;
                    }
                    continue;
                }
                case 530: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.capture = gson.<DiagnosticRequestType>getAdapter(DiagnosticRequestType.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.capture = null;
                    }
                    continue;
                }
                case 771: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.items = (ArrayList) gson.getAdapter(new ItemListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        this.items = null;
                    }
                    continue;
                }
                case 789: {
                    if (reader.peek() != JsonToken.NULL) {
                        this.goal = gson.<FaultCodeInfo>getAdapter(FaultCodeInfo.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.goal = null;
                    }
                    continue;
                }
            }
        }

        reader.endObject();
    }
}
