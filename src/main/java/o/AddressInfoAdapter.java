package o;

import com.cat.corelink.model.cat.AddressInfo;
import com.google.gson.Gson;

import java.io.IOException;

// Field names are written and read by numeric index instead of by reflection.
public final class AddressInfoAdapter extends BaseTypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldNameReader selector;
    private FieldNameWriter fieldWriter;

    public AddressInfoAdapter(Gson gson, FieldNameReader selector, FieldNameWriter fieldAppender) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldAppender;
    }

    /**
     * A null model is written as JSON null; otherwise fields go out in the order address1, city,
     * state, zip.
     */
    @Override
    public final void write(JsonOutput out, Object model) throws IOException {
        if (model == null) {
            out.nullValue();
            return;
        }
        AddressInfo addressInfo = (AddressInfo) model;
        Gson gson = this.gson;
        FieldNameWriter fieldWriterCopy = this.fieldWriter;
        // While setEventsFilter.getApp is true no field is written and the output is an empty
        // object.
        out.beginObject();
        // The identity test only excludes a field pointing at the model itself; a null address1
        // still reaches its adapter.
        if ((Object) addressInfo != addressInfo.address1 && !gson.setEventsFilter.getApp) {
            // These indices are resolved by fieldWriter and differ from read()'s, e.g. city is 776
            // here but 410 there.
            fieldWriterCopy.writeFieldName(out, 489);
            Class<String> address1Type = String.class;
            String address1 = addressInfo.address1;
            RuntimeAdapters.adapterFor(gson, address1Type, address1).write(out, address1);
        }
        if ((Object) addressInfo != addressInfo.city && !gson.setEventsFilter.getApp) {
            fieldWriterCopy.writeFieldName(out, 776);
            Class<String> cityType = String.class;
            String city = addressInfo.city;
            RuntimeAdapters.adapterFor(gson, cityType, city).write(out, city);
        }
        if ((Object) addressInfo != addressInfo.state && !gson.setEventsFilter.getApp) {
            fieldWriterCopy.writeFieldName(out, 164);
            Class<String> stateType = String.class;
            String state = addressInfo.state;
            RuntimeAdapters.adapterFor(gson, stateType, state).write(out, state);
        }
        if ((Object) addressInfo != addressInfo.zip && !gson.setEventsFilter.getApp) {
            fieldWriterCopy.writeFieldName(out, 211);
            Class<String> zipType = String.class;
            String zip = addressInfo.zip;
            RuntimeAdapters.adapterFor(gson, zipType, zip).write(out, zip);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonInput jsonReader) throws IOException {
        if (jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.skipValue();
            return null;
        }
        AddressInfo addressInfoInstance = new AddressInfo();
        Gson gson = this.gson;
        FieldNameReader selectorCopy = this.selector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int constantPoolIndex = selectorCopy.readFieldIndex(jsonReader);
            // Nulls are noted first so each branch can store null and consume the token with
            // nextNull().
            boolean value_ = true;
            if (jsonReader.peek() == JsonTokenType.NULL) {
                value_ = false;
            }
            if (!gson.setEventsFilter.getApp) {
                // A repeated key overwrites the earlier value, since each occurrence is assigned
                // in turn.
                if (constantPoolIndex == 209) {
                    if (value_) {
                        addressInfoInstance.zip = (String) gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.zip = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 410) {
                    if (value_) {
                        addressInfoInstance.city = (String) gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.city = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 687) {
                    if (value_) {
                        addressInfoInstance.address1 = (String) gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.address1 = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 773) {
                    if (value_) {
                        addressInfoInstance.state = (String) gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.state = null;
                        jsonReader.nextNull();
                    }
                } else {
                    // Unrecognised keys, and every key while setEventsFilter.getApp is set, are
                    // skipped rather than failing the read.
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return addressInfoInstance;
    }
}
