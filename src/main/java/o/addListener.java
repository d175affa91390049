/*
 * Message type holding a list of transform values, with one shared default instance that is
 * created and registered with zzbv when the class loads. zzb answers the base class's operation
 * requests by index.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzbv;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzda;

public final class addListener extends zzbv<addListener, allAsList> implements zzda {
    static final addListener DEFAULT_INSTANCE;

    private zzcb<transform> transforms;

    private addListener() {
        this.transforms = zzj();
    }

    // Dispatches the generated message operations by their index.
    @Override
    public final Object zzb(int i, Object arg0, Object arg1) {
        // The index is shifted down by one: i=1 returns the byte 1, i=3 the description, i=4 a new
        // empty instance, i=5 a new allAsList, and any other value, including i=2, the default
        // instance.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            // Passes the default instance, an empty string and an array that names
            // transform.class, the element type of the list.
            return zzm(DEFAULT_INSTANCE, "", new Object[]{"", transform.class});
        }
        if (ordinal == 3) {
            return new addListener();
        }
        if (ordinal != 4) {
            return DEFAULT_INSTANCE;
        }
        return new allAsList((byte) 0);
    }

    static {
        // The default instance is built once and registered under this class.
        addListener defaultInstance = new addListener();
        DEFAULT_INSTANCE = defaultInstance;
        zzbv.zzn(addListener.class, defaultInstance);
    }
}
