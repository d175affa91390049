/*
 * Reports whether the device advertises the android.hardware.fingerprint system feature. It
 * answers false below API 23 (M), for a null context, and when the context has no PackageManager.
 */
package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class FingerprintSupport {
   public static boolean isFingerprintAvailable(Context context) {
      boolean available;
      // The checks short-circuit from left to right, so hasFingerprint runs only after the SDK
      // level, the context and its package manager have all passed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && context.getPackageManager() != null && FingerprintFeature.hasFingerprint(context.getPackageManager())) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   static class FingerprintFeature {
      static boolean hasFingerprint(PackageManager packageManager) {
         return packageManager.hasSystemFeature("android.hardware.fingerprint");
      }
   }
}
