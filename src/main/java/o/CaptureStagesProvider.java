package o;

import androidx.camera.core.impl.CaptureStage;

import java.util.List;

/**
 * Provides a list of {@link CaptureStage} entries.
 */
public interface CaptureStagesProvider {

    /** Returns a list of {@link CaptureStage} */
    List<CaptureStage> getCaptureStages();
}
