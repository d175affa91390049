package stubs.mlkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the entry point of ML Kit barcode scanning (a Robolectric shadow of BarcodeScanning):
 * ML Kit's scanner runs in Google Play services, which can't run here, so the client it hands out is
 * {@link BarcodeScannerStandIn}, which decodes the codes in the image itself. ML Kit's common part
 * (which the app's InputImage uses) is started first as ML Kit's init provider does at the app's start,
 * with the component registrars that its libraries' manifests declare for the discovery service
 * (Robolectric reads only the app's own manifest and runs no library provider). Tests name it in
 * {@code @Config(shadows = ShadowBarcodeScanning.class)}.
 */
@Implements(BarcodeScanning.class)
public class ShadowBarcodeScanning {

    private static final String[] REGISTRARS = {
        "com.google.mlkit.common.internal.CommonComponentRegistrar",
        "com.google.mlkit.vision.common.internal.VisionCommonRegistrar",
    };

    @Implementation
    protected static BarcodeScanner getClient() {
        startMlKit();
        return new BarcodeScannerStandIn();
    }

    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        startMlKit();
        return new BarcodeScannerStandIn();
    }

    private static void startMlKit() {
        try {
            MlKitContext.getInstance();
            return;
        } catch (IllegalStateException notYet) {
            // Started below.
        }
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = MlKitComponentDiscoveryService.class.getName();
        discovery.applicationInfo = app.getApplicationInfo();
        discovery.metaData = new Bundle();
        for (String registrar : REGISTRARS) {
            discovery.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        MlKitContext.zza(app);
    }
}
