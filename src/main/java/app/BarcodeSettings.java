/*
 * Message class registered with the zzbv runtime through a shared default instance; its fields
 * start at fixed defaults, and zzb answers runtime requests by operation number with that
 * instance, fresh instances or builders.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzbv;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzca;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzda;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeq;

public final class BarcodeSettings extends zzbv<BarcodeSettings, BarcodeSettingsBuilder> implements zzda {
    static final BarcodeSettings DEFAULT_INSTANCE = new BarcodeSettings();
    // Field names are resolved reflectively by the protobuf runtime.
    private int zze;
    private BarcodeSettingsPart zzk;
    private zzeq zzn;
    private String zzf = "";
    private zzba zzg = zzba.zzb;
    private int zzh = 10;
    private float zzi = 0.5F;
    private float zzj = 0.05F;
    private zzca zzl = zzi();
    private int zzm = 1;
    private int zzo = 320;
    private int zzp = 4;
    private int zzq = 2;

    static {
        // Runs at class initialisation, so the default instance is registered with zzbv before any
        // instance is handed out.
        zzbv.zzn(BarcodeSettings.class, DEFAULT_INSTANCE);
    }

    private BarcodeSettings() {
    }

    @Override
    public final Object zzb(int method, Object arg, Object extra) {
        // Operation 1 returns the byte 1, 3 passes the default instance and an object array to
        // zzm, 4 makes a new empty message and 5 a new builder; any other number, 2 included,
        // returns the default instance.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    return DEFAULT_INSTANCE;
                }
                return new BarcodeSettingsBuilder((byte) 0);
            }
            return new BarcodeSettings();
        }
        Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        return zzm(DEFAULT_INSTANCE,
                "",
                objects);
    }
}
