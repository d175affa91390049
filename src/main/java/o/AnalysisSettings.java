package o;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Own fields and base class fields are written and read inside the same JSON object.
 */
public class AnalysisSettings extends BaseSettings {

    ArrayList<Item> items;
    boolean isNotification = false;

    Analyzer analyzer;
    Capture capture;
    Goal goal;
    Strategy strategy;

    private CameraControl cameraControl;

    public AnalysisSettings() {

    }

    /**
     * The control must be a CameraControl; any other subtype throws ClassCastException here.
     */
    public AnalysisSettings(ControlBase controlBase) {
        cameraControl = (CameraControl) controlBase;
    }

    public void setIsNotification(boolean val) {
        isNotification = val;
    }

    public void setCanRequestType(Capture capture) {
        this.capture = capture;
    }

    public void setSmartCanAdvertisementData(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public void setSmartCanDiagnosticSumryData(Goal goal) {
        this.goal = goal;
    }

    public void setDignosticDataList(ArrayList<Item> items) {
        this.items = items;
    }

    public void setCanPropertyData(Strategy strategy) {
        this.strategy = strategy;
    }

    // Writes every field under its numeric name key, then the fields of the base class.
    public final void writeFields(Gson gson, getBottom_D9Ej5fM writer, FieldNames fieldNames) throws IOException {
        writer.beginObject();

        // A field that refers to this object itself is skipped, which keeps the writer from
        // recursing into it. With the flag set, no own field is written and only base fields
        // follow.
        if (!((Object) this == this.strategy) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 440);
            AdapterFactory.adapterFor(gson, Strategy.class, this.strategy).write(writer, this.strategy);
        }

        if (!((Object) this == this.capture) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 563);
            AdapterFactory.adapterFor(gson, Capture.class, this.capture).write(writer, this.capture);
        }

        // The token carries the list's element type, which the ArrayList class alone loses at
        // runtime.
        if (!((Object) this == this.items) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 640);
            ItemListToken itemListToken = new ItemListToken();
            AdapterFactory.adapterFor(gson, itemListToken, this.items).write(writer, this.items);
        }

        // The primitive flag has no self check and is always written unless the flag is set; it is
        // boxed to go through the boolean adapter.
        if (!gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 188);
            Boolean isNotification = this.isNotification;
            AdapterFactory.adapterFor(gson, boolean.class, isNotification).write(writer, isNotification);
        }

        if (!((Object) this == this.cameraControl) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 620);
            AdapterFactory.adapterFor(gson, CameraControl.class, this.cameraControl).write(writer, this.cameraControl);
        }

        if (!((Object) this == this.analyzer) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 707);
            AdapterFactory.adapterFor(gson, Analyzer.class, this.analyzer).write(writer, this.analyzer);
        }

        if (!((Object) this == this.goal) && !gson.setEventsFilter.getApp) {
            fieldNames.writeName(writer, 107);
            AdapterFactory.adapterFor(gson, Goal.class, this.goal).write(writer, this.goal);
        }

        // Base fields go last but inside this object, so endObject must stay after this call.
        this.writeBase(gson, writer, fieldNames);
        writer.endObject();
    }

    public final void readFields(Gson gson, calculateBottomPadding_D9Ej5fM reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            // These keys differ from the numbers passed to writeName, so a new field needs its own
            // case here as well as a write block.
            int field = fieldReader.readField(reader);
            // With the flag set, every field is handed to the base class
            if (gson.setEventsFilter.getApp) {
                this.readBase(gson, reader, field);
                continue;
            }
            switch (field) {
                // Unknown keys go to the base class, which must consume their value so the loop
                // stays in step with the reader.
                default: this.readBase(gson, reader, field); continue;
                case 338: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.isNotification = gson.<Boolean>getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
                case 744: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.analyzer = gson.<Analyzer>getAdapter(Analyzer.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.analyzer = null;
                    }
                    continue;
                }
                case 609: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.cameraControl = gson.<CameraControl>getAdapter(CameraControl.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.cameraControl = null;
                    }
                    continue;
                }
                case 155: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.strategy = gson.<Strategy>getAdapter(Strategy.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.strategy = null;
                    }
                    continue;
                }
                case 530: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.capture = gson.<Capture>getAdapter(Capture.class).read(reader);
                    } else {
                        reader.nextNull();
                        this.capture = null;
                    }
                    continue;
                }
                case 771: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.items = (ArrayList) gson.getAdapter(new ItemListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        this.items = null;
                    }
                    continue;
                }
                case 789: {
                    if (reader.peek() != getStart_D9Ej5fM.NULL) {
                        this.goal = gson.<Goal>getAdapter(Goal.class).read(reader);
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
