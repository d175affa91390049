/*
 * Hooks for camera session stages, each returning a CaptureConfig; every default returns null, so
 * subclasses override only the stages they use.
 */
package o;

import androidx.camera.core.impl.CaptureConfig;

public abstract class SessionCallbacks {

    public CaptureConfig onPresetSession() {
       return null;
    }

    public CaptureConfig onEnableSession() {
        return null;
    }

    public CaptureConfig onDisableSession() {
        return null;
    }

    public CaptureConfig onRepeating() {
        return null;
    }
}
