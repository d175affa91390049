/*
 * Gives access to a CaptureConfig paired with an integer id; the nested default holder builds one
 * CaptureConfig from an unconfigured builder when constructed and returns that same instance each
 * time.
 */
package o;

import androidx.camera.core.impl.CaptureConfig;

public interface CaptureConfigHolder {

    CaptureConfig getCaptureConfig();

    int getId();
    /**
     * A holder of a default {@link CaptureConfig} instance.
     */
    final class DefaultHolder implements CaptureConfigHolder {
        private final CaptureConfig captureConfig;

        public DefaultHolder() {
            captureConfig = new CaptureConfig.Builder().build();
        }

        @Override
        public final CaptureConfig getCaptureConfig() {
            return captureConfig;
        }

        @Override
        public final int getId() {
            // Each default holder reports id 0, so the id cannot tell two default holders apart.
            return 0;
        }
    }
}
