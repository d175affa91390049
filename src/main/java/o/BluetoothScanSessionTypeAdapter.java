/*
 * Converts a BluetoothScanSession to a JSON object and back, using Gson's streaming reader and
 * writer. The write path emits eighteen fields in a fixed order. Each field goes under a numeric
 * name id passed to the FieldNameWriter, and its value is written by the adapter that
 * TypeAdapterLookup resolves for the field's declared type. The read path builds a fresh session,
 * asks the FieldNameReader for an index for each JSON name, and routes each index to one field
 * assignment; indices it does not know are skipped. Both directions check
 * gson.setEventsFilter.getApp for every field, and when it is true write produces an empty object
 * and read discards every value.
 */
package o;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The three collaborators are assigned only in the constructor and are read on every call, so one
 * instance serves any number of write and read calls.
 */
public final class BluetoothScanSessionTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    /**
     * Supplies the events filter flag and the adapters for every nested field type, including the
     * maps, the list and the platform objects.
     */
    private Gson gson;
    /**
     * Used only by read, once per JSON name, to turn the name into the integer index that the
     * branch chain tests.
     */
    private FieldNameReader nameSelector;
    /**
     * Used only by write; each key is emitted by passing this writer an integer id, so the key
     * text comes from the writer and not from this class.
     */
    private FieldNameWriter nameWriter;

    /**
     * No argument is checked here; a null gson shows up as an exception at the first flag check in
     * write or read on a non-null input.
     */
    public BluetoothScanSessionTypeAdapter(Gson gson, FieldNameReader nameSelector, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null session becomes JSON null, and neither the flag nor any field is consulted.
        if (value == null) {
            writer.nullValue();
            return;
        }
        BluetoothScanSession model = (BluetoothScanSession) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        // Everything up to endObject forms one object; with the flag set no name is written, so
        // the output is {}.
        writer.beginObject();
        // Every reference field uses this same test: it is written unless it is the very same
        // reference as the model, or the flag is set. A null field passes, since null never equals
        // the model, so its name is still written and the resolved adapter receives null. For
        // example, context == null still writes name id 87 followed by whatever that adapter emits
        // for null.
        if (((Object) model != model.context) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 87);
            // The lookup receives gson, the declared class and the runtime value, and the adapter
            // it returns writes the value right after its name.
            TypeAdapterLookup.lookup(gson, Context.class, model.context).write(writer, model.context);
        }
        if (((Object) model != model.name) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 525);
            TypeAdapterLookup.lookup(
                    gson, String.class, model.name).write(writer, model.name);
        }
        if (((Object) model != model.configuration) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 760);
            ScanConfiguration configuration = model.configuration;

            TypeAdapterLookup.lookup(gson, ScanConfiguration.class,
                    configuration).write(writer, configuration);
        }
        if (((Object) model != model.records) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 385);
            // Generic map fields are looked up with a freshly created token object instead of a
            // Class; devices, attributes and identifiers below are handled the same way.
            HashMap<String, DeviceRecord> records = model.records;
            StringDeviceRecordMapTypeToken recordsType = new StringDeviceRecordMapTypeToken();

            TypeAdapterLookup.lookup(gson, recordsType,
                    records).write(writer, records);
        }
        if (((Object) model != model.scanReceiver) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 610);
            TypeAdapterLookup.lookup(gson, BroadcastReceiver.class,
                    model.scanReceiver).write(writer, model.scanReceiver);
        }
        if (((Object) model != model.devices) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 276);

            HashMap<String, BluetoothDevice> stringDeviceHashMap = model.devices;
            StringBluetoothDeviceMapTypeToken devicesType = new StringBluetoothDeviceMapTypeToken();

            TypeAdapterLookup.lookup(gson, devicesType,
                    stringDeviceHashMap).write(writer, stringDeviceHashMap);
        }
        if (((Object) model != model.attributes) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 731);
            HashMap<String, String> stringStringHashMap = model.attributes;
            StringStringMapTypeToken attributesType = new StringStringMapTypeToken();

            TypeAdapterLookup.lookup(
                    gson, attributesType, stringStringHashMap).write(writer, stringStringHashMap);
        }
        if (((Object) model != model.scanner) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 781);
            BluetoothLeScanner scanner = model.scanner;

            TypeAdapterLookup.lookup(
                    gson, BluetoothLeScanner.class, scanner).write(writer, scanner);
        }
        // Primitive fields such as status have no reference test, so only the flag decides; status
        // is boxed for the adapter found through Integer.TYPE.
        if (!gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 498);
            TypeAdapterLookup.lookup(gson, Integer.TYPE, model.status).write(writer, Integer.valueOf(model.status));
        }
        if (((Object) model != model.record) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 429);
            DeviceRecord record = model.record;

            TypeAdapterLookup.lookup(gson,
                    DeviceRecord.class, record).write(writer, record);
        }
        if (((Object) model != model.stateReceiver) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 783);
            TypeAdapterLookup.lookup(gson, BroadcastReceiver.class,
                    model.stateReceiver).write(writer, model.stateReceiver);
        }
        if (((Object) model != model.bondReceiver) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 171);
            TypeAdapterLookup.lookup(
                    gson, BroadcastReceiver.class, model.bondReceiver).write(writer, model.bondReceiver);
        }
        if (((Object) model != model.scanCallback) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 77);

            TypeAdapterLookup.lookup(gson, ScanCallback.class,
                    model.scanCallback).write(writer, model.scanCallback);
        }
        // timestamp follows the same primitive rule and is boxed twice, once as the lookup value
        // and once for the write itself.
        if (!gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 340);
            TypeAdapterLookup.lookup(
                    gson, Long.TYPE, Long.valueOf(model.timestamp)).write(writer, Long.valueOf(model.timestamp));
        }
        if (((Object) model != model.identifiers) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 417);

            ArrayList<String> strings = model.identifiers;
            StringListTypeToken identifiersType = new StringListTypeToken();

            TypeAdapterLookup.lookup(
                    gson, identifiersType, strings).write(writer, strings);
        }
        if (((Object) model != model.state) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 634);

            TypeAdapterLookup.lookup(gson, BluetoothScanSession.State.class,
                    model.state).write(writer, model.state);
        }
        if (((Object) model != model.timer) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 176);

            TypeAdapterLookup.lookup(
                    gson, Timer.class, model.timer).write(writer, model.timer);
        }
        if (((Object) model != model.timerTask) && !gson.setEventsFilter.getApp) {
            nameWriter.writeName(writer, 341);

            TypeAdapterLookup.lookup(
                    gson, TimerTask.class, model.timerTask).write(writer, model.timerTask);
        }
        // Key order in the output is the order of the blocks above; read accepts the names in any
        // order.
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader
                                     jsonReader) throws IOException {
        // peek does not consume, so skipValue is what moves the reader past the null token before
        // null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields that are absent from the JSON keep whatever value this new session starts with.
        BluetoothScanSession model = new BluetoothScanSession();
        Gson gson = this.gson;
        FieldNameReader nameSelector = this.nameSelector;
        // beginObject throws if the next token is not the start of an object.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The name reader maps each JSON name to a field index.
            int nextName = nameSelector.nextFieldIndex(jsonReader);
            // This is checked before any branch so that each field can choose between reading a
            // value and consuming a JSON null with nextNull. Without one of those calls the value
            // would remain unread when the loop asks for the next name.
            boolean value = jsonReader.peek() != JsonToken.NULL;
            // With the flag set, every value is skipped after its name index is taken, so the
            // method returns an untouched new session.
            if (!gson.setEventsFilter.getApp) {
                // The index is compared with the known ids in ascending order, and the first equal
                // id selects the field; any other index falls through to skipValue. For example,
                // index 470 passes the tests for 149 through 465, stops at 470 and assigns name,
                // while index 500 matches nothing and its value is skipped. These read ids are not
                // the same numbers that write passes to the name writer.
                if (nextName != 149) {
                    if (nextName != 178) {
                        if (nextName != 179) {
                            if (nextName != 214) {
                                if (nextName != 222) {
                                    if (nextName != 342) {
                                        if (nextName != 374) {
                                            if (nextName != 391) {
                                                if (nextName != 419) {
                                                    if (nextName != 449) {
                                                        if (nextName != 465) {
                                                            if (nextName != 470) {
                                                                if (nextName != 583) {
                                                                    if (nextName != 631) {
                                                                        if (nextName != 684) {
                                                                            if (nextName != 713) {
                                                                                if (nextName != 727) {
                                                                                    if (nextName != 746) {
                                                                                        // Unknown names are skipped whatever the shape of
                                                                                        // their value, so extra keys in the input do not
                                                                                        // fail the read.
                                                                                        jsonReader.skipValue();
                                                                                    } else if (value) {
                                                                                        // If a name appears twice, the later assignment
                                                                                        // replaces the earlier map, as with every field
                                                                                        // here; values are never merged.
                                                                                        StringDeviceRecordMapTypeToken recordsType = new StringDeviceRecordMapTypeToken();
                                                                                        // The adapter's result is cast to HashMap, so a
                                                                                        // different map class from that adapter would raise
                                                                                        // ClassCastException.
                                                                                        HashMap<String, DeviceRecord> records = (HashMap) gson.getAdapter(recordsType).read(jsonReader);
                                                                                        model.records = records;
                                                                                    } else {
                                                                                        // An explicit JSON null clears a reference field,
                                                                                        // unlike status and timestamp, which keep their
                                                                                        // value on null.
                                                                                        model.records = null;
                                                                                        jsonReader.nextNull();
                                                                                    }
                                                                                } else if (value) {
                                                                                    TimerTask timerTask = (TimerTask) gson.getAdapter(TimerTask.class).read(jsonReader);
                                                                                    model.timerTask = timerTask;
                                                                                } else {
                                                                                    model.timerTask = null;
                                                                                    jsonReader.nextNull();
                                                                                }
                                                                            } else if (value) {
                                                                                StringBluetoothDeviceMapTypeToken devicesType = new StringBluetoothDeviceMapTypeToken();
                                                                                HashMap<String, BluetoothDevice> stringDeviceHashMap = (HashMap) gson.getAdapter(devicesType).read(jsonReader);
                                                                                model.devices = stringDeviceHashMap;
                                                                            } else {
                                                                                model.devices = null;
                                                                                jsonReader.nextNull();
                                                                            }
                                                                        } else if (value) {
                                                                            ScanConfiguration configuration = (ScanConfiguration) gson.getAdapter(ScanConfiguration.class).read(jsonReader);
                                                                            model.configuration = configuration;
                                                                        } else {
                                                                            model.configuration = null;
                                                                            jsonReader.nextNull();
                                                                        }
                                                                    } else if (value) {
                                                                        // Single-object fields are read through
                                                                        // gson.getAdapter directly, not through the
                                                                        // TypeAdapterLookup used on the write side.
                                                                        model.record = (DeviceRecord) gson.getAdapter(DeviceRecord.class).read(jsonReader);
                                                                    } else {
                                                                        model.record = null;
                                                                        jsonReader.nextNull();
                                                                    }
                                                                } else if (value) {
                                                                    StringListTypeToken identifiersType = new StringListTypeToken();
                                                                    // The list adapter's result is cast to ArrayList
                                                                    // before it is stored in identifiers.
                                                                    ArrayList<String> strings = (ArrayList) gson.getAdapter(identifiersType).read(jsonReader);
                                                                    model.identifiers = strings;
                                                                } else {
                                                                    model.identifiers = null;
                                                                    jsonReader.nextNull();
                                                                }
                                                            } else if (value) {
                                                                model.name = (String) gson.getAdapter(String.class).read(jsonReader);
                                                            } else {
                                                                model.name = null;
                                                                jsonReader.nextNull();
                                                            }
                                                        } else if (value) {
                                                            model.bondReceiver = (BroadcastReceiver) gson.getAdapter(BroadcastReceiver.class).read(jsonReader);
                                                        } else {
                                                            model.bondReceiver = null;
                                                            jsonReader.nextNull();
                                                        }
                                                    } else if (value) {
                                                        model.scanCallback = (ScanCallback) gson.getAdapter(ScanCallback.class).read(jsonReader);
                                                    } else {
                                                        model.scanCallback = null;
                                                        jsonReader.nextNull();
                                                    }
                                                } else if (value) {
                                                    StringStringMapTypeToken attributesType = new StringStringMapTypeToken();
                                                    HashMap<String, String> stringStringHashMap = (HashMap) gson.getAdapter(attributesType).read(jsonReader);
                                                    model.attributes = stringStringHashMap;
                                                } else {
                                                    model.attributes = null;
                                                    jsonReader.nextNull();
                                                }
                                            } else if (value) {
                                                // The boxed Long from the adapter is unwrapped into
                                                // the primitive timestamp.
                                                long longValue = ((Long) gson.getAdapter(Long.class).read(jsonReader)).longValue();
                                                model.timestamp = longValue;
                                            } else {
                                                // A null timestamp is consumed but leaves
                                                // model.timestamp unchanged, since a primitive
                                                // cannot hold null; status below behaves the same.
                                                jsonReader.nextNull();
                                            }
                                        } else if (value) {
                                            // status is read through the boxed Integer adapter and
                                            // then unwrapped.
                                            int intValue = ((Integer) gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                                            model.status = intValue;
                                        } else {
                                            jsonReader.nextNull();
                                        }
                                    } else if (value) {
                                        Timer timer = (Timer) gson.getAdapter(Timer.class).read(jsonReader);
                                        model.timer = timer;
                                    } else {
                                        model.timer = null;
                                        jsonReader.nextNull();
                                    }
                                } else if (value) {
                                    model.scanner = (BluetoothLeScanner) gson.getAdapter(BluetoothLeScanner.class).read(jsonReader);
                                } else {
                                    model.scanner = null;
                                    jsonReader.nextNull();
                                }
                            } else if (value) {
                                model.context = (Context) gson.getAdapter(Context.class).read(jsonReader);
                            } else {
                                model.context = null;
                                jsonReader.nextNull();
                            }
                        } else if (value) {
                            model.scanReceiver = (BroadcastReceiver) gson.getAdapter(BroadcastReceiver.class).read(jsonReader);
                        } else {
                            model.scanReceiver = null;
                            jsonReader.nextNull();
                        }
                    } else if (value) {
                        model.state = (BluetoothScanSession.State) gson.getAdapter(BluetoothScanSession.State.class).read(jsonReader);
                    } else {
                        model.state = null;
                        jsonReader.nextNull();
                    }
                } else if (value) {
                    model.stateReceiver = (BroadcastReceiver) gson.getAdapter(BroadcastReceiver.class).read(jsonReader);
                } else {
                    model.stateReceiver = null;
                    jsonReader.nextNull();
                }
            } else {
                // This branch is reached for every name while the flag is set, whatever index the
                // name reader returned.
                jsonReader.skipValue();
            }
        }
        // Runs once hasNext reports no more members; the session is returned holding the fields
        // whose names matched.
        jsonReader.endObject();
        return model;
    }
}
