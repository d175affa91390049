package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzbs;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzda;

public final class ListenerBuilder extends zzbs<ListenerMessage, ListenerBuilder> implements zzda {
    private ListenerBuilder() {
        super(ListenerMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is unused. Both constructors start from ListenerMessage's default
     * instance.
     */
    ListenerBuilder(byte marker) {
        super(ListenerMessage.DEFAULT_INSTANCE);
    }
}
