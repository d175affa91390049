/*
 * Appends one element to an Appendable: the transform's result when transform is set, otherwise a
 * CharSequence as is, a Character as one char, and anything else as String.valueOf.
 */
package o;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public class AppendableUtils {
   public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
      Intrinsics.checkNotNullParameter(appendable, "<this>");
      if (transform != null) {
         appendable.append(transform.invoke(element));
      } else {
         boolean isCharSequence;
         // A null element takes the CharSequence branch and is passed on as a null CharSequence.
         if (element == null) {
            isCharSequence = true;
         } else {
            isCharSequence = element instanceof CharSequence;
         }

         if (isCharSequence) {
            appendable.append((CharSequence)element);
         } else if (element instanceof Character) {
            appendable.append(((Character)element).charValue());
         } else {
            appendable.append((CharSequence)String.valueOf(element));
         }
      }

   }
}
