/*
 * A SideEffect over Throwable whose subclasses implement invoke to handle the error.
 */
package o;

public abstract class ErrorSideEffect implements SideEffect<Throwable, SideEffectResult> {
    public abstract void invoke(Throwable effect);
}
