/*
 * Task-add response that extends CatGenericResponse with a fallback flag and carries it through
 * Android Parcels. Parent fields are written first, then the flag as a single byte.
 */
package com.cat.corelink.model.cat;

import android.os.Parcel;
import android.os.Parcelable;

public class PL161AddTaskResponse extends CatGenericResponse {
    public boolean fallback;

    protected PL161AddTaskResponse(Parcel in) {
        super(in);
        // Must be read after super(in) to mirror the order in writeToParcel; any non-zero byte
        // reads as true.
        fallback = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(fallback ? (byte) 1 : (byte) 0);
    }

    public PL161AddTaskResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PL161AddTaskResponse> CREATOR = new Parcelable.Creator<PL161AddTaskResponse>() {
        @Override
        public PL161AddTaskResponse createFromParcel(Parcel in) {
            return new PL161AddTaskResponse(in);
        }

        @Override
        public PL161AddTaskResponse[] newArray(int size) {
            return new PL161AddTaskResponse[size];
        }
    };

}
