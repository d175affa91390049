/*
 * Casts the object to MediaMetadata and writes it into the given Parcel.
 */
package o;

import android.media.MediaMetadata;
import android.os.Parcel;

public class ParcelableWriter {
      public static void writeToParcel(Object obj, Parcel parcel, int i) {
          ((MediaMetadata) obj).writeToParcel(parcel, i);
      }
}
