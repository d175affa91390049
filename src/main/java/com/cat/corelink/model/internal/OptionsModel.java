/*
 * Represents one selectable option and passes it through a Parcel. Each option starts unselected.
 * writeToParcel writes the code, the description and a selection byte, and the Parcel constructor
 * reads them back in that order.
 */
package com.cat.corelink.model.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for a selectable option with a code and a description
 */
public class OptionsModel implements Parcelable{

    private String code;
    private String description;
    private boolean selected; // is this option selected by the user at the current instant

    public OptionsModel(String code, String description){
        this.code = code;
        this.description = description;
        this.selected = false;
    }

    /**
     * The read order must match writeToParcel exactly: code, description, then the selection byte.
     * Swapping any two entries corrupts every later value.
     */
    protected OptionsModel(Parcel in) {
        code = in.readString();
        description = in.readString();
        // Any non-zero byte means selected. writeToParcel only writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<OptionsModel> CREATOR = new Creator<OptionsModel>() {
        @Override
        public OptionsModel createFromParcel(Parcel in) {
            return new OptionsModel(in);
        }

        @Override
        public OptionsModel[] newArray(int size) {
            return new OptionsModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        // Parcel has no single boolean write in this form, so the flag travels as the byte 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
