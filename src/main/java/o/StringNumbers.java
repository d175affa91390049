/*
 * Parses strings into Integer or Long in a given radix and returns null instead of throwing for
 * empty input, a lone sign, a bad character or an out-of-range value. The one-argument forms pass
 * radix 10 to getInEmpty. The two-argument forms check the radix with
 * access$removeRunning.checkRadix, map each character through its digitOf, and build the value as
 * a negative number so the minimum can be reached.
 */
package o;

public class StringNumbers extends isGroupEnd {
   public static final Integer toIntOrNull(String string) {
      getStartIndex.checkNotNullParameter(string, "<this>");
      return getInEmpty.toIntOrNull(string, 10);
   }

   public static final Integer toIntOrNull(String string, int radix) {
      getStartIndex.checkNotNullParameter(string, "<this>");
      access$removeRunning.checkRadix(radix);
      int length = string.length();
      if (length == 0) {
         return null;
      } else {
         int start = 0;
         boolean isNegative = false;
         char firstChar = string.charAt(0);
         int limit;
         // Characters at or above '0' start the digits directly; anything below is taken as a
         // sign, must be '+' or '-', and must be followed by at least one more character.
         if (getStartIndex.compare(firstChar, 48) >= 0) {
            limit = -2147483647;
         } else if (length == 1) {
            return null;
         } else {
            start = 1;
            if (firstChar == '-') {
               isNegative = true;
               limit = Integer.MIN_VALUE;
            } else {
               if (firstChar != '+') {
                  return null;
               }

               limit = -2147483647;
            }
         }

         // the result is accumulated as a negative number
         int result = 0;
         // Integer.MIN_VALUE / 36, truncated: a pre-multiply bound that holds for every radix,
         // replaced by the exact limit / radix only once result first drops below it.
         int limitForMaxRadix = -59652323;

         int limitBeforeMul;
         for(limitBeforeMul = limitForMaxRadix; start < length; ++start) {
            int digit = access$removeRunning.digitOf(string.charAt(start), radix);
            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMul) {
               // Once the exact bound is in use, going below it again means result * radix would
               // overflow.
               if (limitBeforeMul != limitForMaxRadix) {
                  return null;
               }

               limitBeforeMul = limit / radix;
               if (result < limitBeforeMul) {
                  return null;
               }
            }

            int previousResult = result * radix;
            // Tests previousResult - digit < limit without doing the subtraction, so nothing
            // wraps. Example: "2147483648" reaches -2147483640 against -2147483647 + 8 =
            // -2147483639 and returns null, while "-2147483648" with limit Integer.MIN_VALUE gives
            // -2147483648.
            if (previousResult < limit + digit) {
               return null;
            }

            result = previousResult - digit;
         }

         // For a non-negative result the limit was -Integer.MAX_VALUE, so negating it cannot
         // overflow.
         return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
      }
   }

   public static final Long toLongOrNull(String string) {
      getStartIndex.checkNotNullParameter(string, "<this>");
      return getInEmpty.toLongOrNull(string, 10);
   }

   public static final Long toLongOrNull(String string, int radix) {
      getStartIndex.checkNotNullParameter(string, "<this>");
      access$removeRunning.checkRadix(radix);
      int length = string.length();
      if (length == 0) {
         return null;
      } else {
         int start = 0;
         boolean isNegative = false;
         char firstChar = string.charAt(0);
         long limit;
         if (getStartIndex.compare(firstChar, 48) >= 0) {
            limit = -9223372036854775807L;
         } else if (length == 1) {
            return null;
         } else {
            start = 1;
            if (firstChar == '-') {
               isNegative = true;
               limit = Long.MIN_VALUE;
            } else {
               if (firstChar != '+') {
                  return null;
               }

               limit = -9223372036854775807L;
            }
         }

         // the result is accumulated as a negative number
         long result = 0L;
         // Long.MIN_VALUE / 36, truncated; from here the long loop mirrors the int one step for
         // step.
         long limitForMaxRadix = -256204778801521550L;
         long limitBeforeMul = limitForMaxRadix;

         for(; start < length; ++start) {
            int digit = access$removeRunning.digitOf(string.charAt(start), radix);
            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMul) {
               if (limitBeforeMul != limitForMaxRadix) {
                  return null;
               }

               limitBeforeMul = limit / (long)radix;
               if (result < limitBeforeMul) {
                  return null;
               }
            }

            long prevResult = result * (long)radix;
            long digitValue = (long)digit;
            if (prevResult < limit + digitValue) {
               return null;
            }

            result = prevResult - digitValue;
         }

         return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
      }
   }
}
