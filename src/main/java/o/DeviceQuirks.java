/*
 * A camera quirk that applies only to GOOGLE-brand NEXUS 4 devices below API level M;
 * getCorrectedAspectRatio always returns 2.
 */
package o;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

public class DeviceQuirks implements Quirk {
  private static final List<String> AFFECTED_MODELS = Arrays.asList(new String[]{"NEXUS 4"});
  
  static boolean isAffectedDevice() {
    // Brand and model are upper-cased before comparing, so case differences in Build values still
    // match.
    if (!"GOOGLE".equals(Build.BRAND.toUpperCase())) {
      return false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return false;
    }
    return AFFECTED_MODELS.contains(Build.MODEL.toUpperCase());
  }
  
  public int getCorrectedAspectRatio() {
    return 2;
  }
}
