/*
 * Exposes a CameraX MutableConfig through getMutableConfig for implementers to supply.
 */
package o;

import androidx.camera.core.impl.MutableConfig;

public interface MutableConfigHolder<T> {
  public MutableConfig getMutableConfig();
}
