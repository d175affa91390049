package o;

import java.util.List;

/**
 * Provides a list of {@link CaptureStep} entries.
 */
public interface CaptureStagesProvider {

    /** Returns a list of {@link CaptureStep} */
    List<CaptureStep> getCaptureStages();
}
