/*
 * Holds a map marker's position, title, description, icon resource id and a typed data payload.
 * The fields are set only through the constructor and read through getters.
 */
package o;

import com.google.android.gms.maps.model.LatLng;

public class MarkerItem<T>{
    private LatLng position;
    private String title;
    private String description;
    private int iconResId;
    private T data;

    /**
     * Leaves the references null and iconResId at 0.
     */
    public MarkerItem()
    {

    }

    public MarkerItem(LatLng position, String title, String description, int iconResId, T data) {
        this.position = position;
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
        this.data = data;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    public T getData() {
        return data;
    }
}
