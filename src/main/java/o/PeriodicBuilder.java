/*
 * Builder for ProtoMessage, started from its default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzbs;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzda;

public final class PeriodicBuilder extends zzbs<ProtoMessage, PeriodicBuilder> implements zzda {
    private PeriodicBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored; this constructor only gives package code a way to reach the
     * private one.
     */
    PeriodicBuilder(byte b) {
        this();
    }
}
