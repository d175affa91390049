/*
 * Carries a set of named SOS alert flags across Android process or component boundaries as a
 * Parcelable. The parcel holds the entry count, then each key followed by its Boolean value. The
 * protected constructor reads them back in the same order into a fresh HashMap. The no-argument
 * constructor leaves the map null, so it must be filled before the object is written.
 */
package com.cat.corelink.model.cat.sos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SOSAlertResponseModel implements Parcelable {

    public Map<String, Boolean> sosMap;

    public static final Creator<SOSAlertResponseModel> CREATOR = new Creator<SOSAlertResponseModel>() {
        @Override
        public SOSAlertResponseModel createFromParcel(Parcel in) {
            return new SOSAlertResponseModel(in);
        }

        @Override
        public SOSAlertResponseModel[] newArray(int size) {
            return new SOSAlertResponseModel[size];
        }
    };

    public SOSAlertResponseModel() {}

    /**
     * Returns the SOS alert flags keyed by name.
     *
     * @return map of key to flag
     */
    public Map<String, Boolean> getSosMap() {
        return sosMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reading constructor knows how many key and value pairs
        // follow; a null map fails here with a NullPointerException.
        dest.writeInt(sosMap.size());
        for (Map.Entry<String, Boolean> entry : sosMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SOSAlertResponseModel(Parcel in) {
        int size = in.readInt();
        // The map is sized from the count, so an empty parcel entry yields an empty map rather
        // than null.
        sosMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // writeValue tags each value with its type, so readValue can return a Boolean, or null
            // where null was written.
            Boolean val = (Boolean) in.readValue(Boolean.class.getClassLoader());
            sosMap.put(key, val);
        }
    }
}
