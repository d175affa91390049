package o;

/**
 * Column-mapped record. hours is boxed so it can be null, while fuel defaults to 0 and hideFuel to
 * false.
 */
public class VehicleRecord
{

    public VehicleRecord()
    {
    }

    @ColumnName(value = "image")
    public String image;
    @ColumnName(value = "address")
    public String address;
    @ColumnName(value = "hideFuel")
    public boolean hideFuel;
    @ColumnName(value = "fuel")
    public int fuel;
    @ColumnName(value = "hours")
    public Double hours;
    @ColumnName(value = "secondaryId")
    public String secondaryId;
    @ColumnName(value = "primaryId")
    public String primaryId;
}
