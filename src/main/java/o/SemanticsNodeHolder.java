/*
 * Element contract that adds an integer id and a SemanticsConfig. DefaultImpls supplies static
 * bodies for the inherited UiModifier.Element operations. Each helper first rejects a null
 * receiver or a null callback through NullChecks, then forwards unchanged to
 * UiModifier.Element.DefaultImpls, so a holder behaves like a plain element.
 */
package o;

public interface SemanticsNodeHolder extends UiModifier.Element {
   int getId();

   SemanticsConfig getSemanticsConfiguration();

   public static final class DefaultImpls {
      public static boolean all(SemanticsNodeHolder holder, Func1<? super UiModifier.Element, Boolean> predicate) {
         NullChecks.checkNotNullParameter(holder, "this");
         NullChecks.checkNotNullParameter(predicate, "predicate");
         return UiModifier.Element.DefaultImpls.all(holder, predicate);
      }

      public static UiModifier then(SemanticsNodeHolder holder, UiModifier other) {
         NullChecks.checkNotNullParameter(holder, "this");
         NullChecks.checkNotNullParameter(other, "other");
         return UiModifier.Element.DefaultImpls.then(holder, other);
      }

      /**
       * initial is not null-checked, so a null starting accumulator is passed straight through to
       * the fold.
       */
      public static <R> R foldIn(SemanticsNodeHolder holder, R initial, Func2<? super R, ? super UiModifier.Element, ? extends R> operation) {
         NullChecks.checkNotNullParameter(holder, "this");
         NullChecks.checkNotNullParameter(operation, "operation");
         return UiModifier.Element.DefaultImpls.foldIn(holder, initial, operation);
      }

      /**
       * The operation takes the element first and the accumulator second, the reverse of foldIn's
       * order.
       */
      public static <R> R foldOut(SemanticsNodeHolder holder, R initial, Func2<? super UiModifier.Element, ? super R, ? extends R> operation) {
         NullChecks.checkNotNullParameter(holder, "this");
         NullChecks.checkNotNullParameter(operation, "operation");
         return UiModifier.Element.DefaultImpls.foldOut(holder, initial, operation);
      }
   }
}
