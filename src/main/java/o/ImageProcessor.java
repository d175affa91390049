package o;

import androidx.camera.core.ImageProxy;

import com.cat.corelink.barcodescanner.GraphicOverlay;
import com.google.mlkit.common.MlKitException;

/**
 * Analyses camera frames and draws its results on an overlay.
 */
public interface ImageProcessor {
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    void stop();
}
