/*
 * Abstract base whose subclasses implement a single migrate step on a TintState.
 */
package o;

public abstract class TintMigrator {
    public abstract void migrate(final TintState tintState);
}
