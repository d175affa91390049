/*
 * Wraps an int granularity code in the style of a Kotlin inline value class: the static _impl
 * helpers work on the raw int, and the instance methods read the value field and delegate to them.
 * The Companion exposes the four known codes, and toString_impl maps each code to a readable name.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextGranularity {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * constructor_impl returns its argument, so these constants are the raw ints 0 to 3.
    */
   private static final int NONE = constructor_impl(0);
   private static final int CHARACTERS = constructor_impl(1);
   private static final int WORDS = constructor_impl(2);
   private static final int SENTENCES = constructor_impl(3);
   private int value;

   public static int constructor_impl(int value) {
      return value;
   }

   /**
    * Equal only when other is a TextGranularity holding the same int; a boxed Integer is never
    * equal, even with the same number.
    */
   public static boolean equals_impl(int value, Object other) {
      boolean equal;
      if (other instanceof TextGranularity && value == ((TextGranularity)other).unbox_impl()) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   public static final boolean equals_impl0(int first, int second) {
      boolean equal;
      if (first == second) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   /**
    * The hash is the int itself, which keeps it consistent with equals_impl.
    */
   public static int hashCode_impl(int value) {
      return value;
   }

   /**
    * Any int outside the four known codes, for example 7, prints as Invalid.
    */
   public static String toString_impl(int value) {
      String name;
      if (equals_impl0(value, NONE)) {
         name = "None";
      } else if (equals_impl0(value, CHARACTERS)) {
         name = "Characters";
      } else if (equals_impl0(value, WORDS)) {
         name = "Words";
      } else if (equals_impl0(value, SENTENCES)) {
         name = "Sentences";
      } else {
         name = "Invalid";
      }

      return name;
   }

   public boolean equals(Object other) {
      return equals_impl(this.value, other);
   }

   public int hashCode() {
      return hashCode_impl(this.value);
   }

   public String toString() {
      return toString_impl(this.value);
   }

   /**
    * Returns the raw int that equals_impl compares and the static helpers take.
    */
   public final int unbox_impl() {
      return this.value;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final int getCharacters_IUNYP9k() {
         return TextGranularity.CHARACTERS;
      }

      public final int getNone_IUNYP9k() {
         return TextGranularity.NONE;
      }

      public final int getSentences_IUNYP9k() {
         return TextGranularity.SENTENCES;
      }

      public final int getWords_IUNYP9k() {
         return TextGranularity.WORDS;
      }
   }
}
