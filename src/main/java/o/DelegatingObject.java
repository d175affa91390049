/*
 * Base class whose toString returns delegate().toString(); subclasses supply the delegate.
 */
package o;

public abstract class DelegatingObject {
    protected abstract Object delegate();

    public String toString() {
        return delegate().toString();
    }

    protected DelegatingObject() {

    }
}
