/*
 * Wraps a list of SOSModel samples so it can pass through a Parcel. The list is written with
 * writeList and rebuilt with readList into a new ArrayList.
 */
package com.cat.corelink.model.cat.sos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SOSDataResponseModel implements Parcelable {

    public List<SOSModel> sosDataList;

    public static final Creator<SOSDataResponseModel> CREATOR = new Creator<SOSDataResponseModel>() {
        @Override
        public SOSDataResponseModel createFromParcel(Parcel in) {
            return new SOSDataResponseModel(in);
        }

        @Override
        public SOSDataResponseModel[] newArray(int size) {
            return new SOSDataResponseModel[size];
        }
    };

    public SOSDataResponseModel() {}

    public List<SOSModel> getSosDataList() {
        return sosDataList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SOSModel is Serializable, not Parcelable, so writeList stores each element through Java
        // serialization.
        dest.writeList(sosDataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SOSDataResponseModel(Parcel in) {
        // The list is created and assigned before reading; SOSModel's class loader is used to
        // resolve the serialized elements.
        in.readList(sosDataList = new ArrayList<>(), SOSModel.class.getClassLoader());
    }
}
