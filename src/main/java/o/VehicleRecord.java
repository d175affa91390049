/*
 * A plain Gson data holder for one vehicle, where each field maps to the JSON key in its
 * SerializedName. Missing keys leave hideFuel false and fuel 0, and the other fields stay null.
 */
package o;

import com.google.gson.annotations.SerializedName;

public class VehicleRecord
{

    public VehicleRecord()
    {
    }

    @SerializedName(value = "image")
    public String image;
    @SerializedName(value = "address")
    public String address;
    @SerializedName(value = "hideFuel")
    public boolean hideFuel;
    @SerializedName(value = "fuel")
    public int fuel;
    @SerializedName(value = "hours")
    public Double hours;
    @SerializedName(value = "secondaryId")
    public String secondaryId;
    @SerializedName(value = "primaryId")
    public String primaryId;
}
