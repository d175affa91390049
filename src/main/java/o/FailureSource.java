/*
 * Abstract base whose subclasses supply a failure Throwable through one protected method.
 */
package o;

public abstract class FailureSource {
    protected FailureSource() {
    }

    protected abstract Throwable tryInternalFastPathGetFailure();
}
