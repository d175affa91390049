/*
 * Immutable value holder that pairs a ParagraphIntrinsics with a start and an end index, with
 * equality, hashing and toString over all three fields.
 */
package o;

import androidx.compose.ui.text.ParagraphIntrinsics;
import kotlin.jvm.internal.Intrinsics;

public final class ParagraphIntrinsicInfo {

   private final ParagraphIntrinsics intrinsics;
   private final int startIndex;
   private final int endIndex;


   public ParagraphIntrinsicInfo(ParagraphIntrinsics intrinsics, int startIndex, int endIndex) {
      // Rejects a null intrinsics with an exception, which lets hashCode call intrinsics.hashCode
      // without a null check.
      Intrinsics.checkNotNullParameter(intrinsics, "intrinsics");
      this.intrinsics = intrinsics;
      // No check relates the two indices; any int values, including a start greater than the end,
      // are stored as given.
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   public final ParagraphIntrinsics getIntrinsics() {
      return this.intrinsics;
   }

   public final int getStartIndex() {
      return this.startIndex;
   }

   public final int getEndIndex() {
      return this.endIndex;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         if(other instanceof ParagraphIntrinsicInfo) {
            ParagraphIntrinsicInfo info = (ParagraphIntrinsicInfo)other;
            if(Intrinsics.areEqual(this.intrinsics, info.intrinsics) && this.startIndex == info.startIndex && this.endIndex == info.endIndex) {
               return true;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31-multiplier combination: with an intrinsics hash h, start 2 and end 5 the
      // result is (h*31+2)*31+5, built from the same fields as equals.
      int result = this.intrinsics.hashCode();
      result = result * 31 + Integer.hashCode(this.startIndex);
      result = result * 31 + Integer.hashCode(this.endIndex);
      return result;
   }

   @Override
   public final String toString() {
      return "ParagraphIntrinsicInfo(intrinsics=" + this.intrinsics + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ')';
   }
}
