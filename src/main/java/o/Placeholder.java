/*
 * Value holder for a width, a height and a vertical alignment. Equality, hashing and text form are
 * all delegated to the TextSizeUnit and VerticalAlignment helpers, so the two longs are handled as
 * TextSizeUnit values and the int as a VerticalAlignment value, not as raw numbers.
 */
package o;

public final class Placeholder {
   private long width;
   private long height;
   private int placeholderVerticalAlign;

   public final long getWidth_XSAIIZE() {
      return this.width;
   }

   public final long getHeight_XSAIIZE() {
      return this.height;
   }

   public final int getPlaceholderVerticalAlign_J6kI3mc() {
      return this.placeholderVerticalAlign;
   }

   /**
    * Compares width, then height, then alignment, and returns false at the first mismatch; a null
    * or non-Placeholder argument fails the instanceof test.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Placeholder)) {
         return false;
      } else {
         long width = this.getWidth_XSAIIZE();
         Placeholder placeholder = (Placeholder)other;
         if (!TextSizeUnit.equals_impl0_2(width, placeholder.getWidth_XSAIIZE())) {
            return false;
         } else if (!TextSizeUnit.equals_impl0_2(this.getHeight_XSAIIZE(), placeholder.getHeight_XSAIIZE())) {
            return false;
         } else {
            return VerticalAlignment.equals_impl0_2(this.getPlaceholderVerticalAlign_J6kI3mc(), placeholder.getPlaceholderVerticalAlign_J6kI3mc());
         }
      }
   }

   public final int hashCode() {
      // Combines the three helper hashes as (width * 31 + height) * 31 + alignment, using the same
      // three values that equals compares.
      return (TextSizeUnit.hashCode_impl(this.getWidth_XSAIIZE()) * 31 + TextSizeUnit.hashCode_impl(this.getHeight_XSAIIZE())) * 31 + VerticalAlignment.hashCode_impl(this.getPlaceholderVerticalAlign_J6kI3mc());
   }

   public final String toString() {
      // Produces a string of the form Placeholder(width=…, height=…, placeholderVerticalAlign=…),
      // with each part formatted by its helper.
      StringBuilder builder = new StringBuilder();
      builder.append("Placeholder(width=");
      builder.append(TextSizeUnit.toString_impl_2(this.getWidth_XSAIIZE()));
      builder.append(", height=");
      builder.append(TextSizeUnit.toString_impl_2(this.getHeight_XSAIIZE()));
      builder.append(", placeholderVerticalAlign=");
      builder.append(VerticalAlignment.toString_impl_2(this.getPlaceholderVerticalAlign_J6kI3mc()));
      builder.append(')');
      return builder.toString();
   }
}
