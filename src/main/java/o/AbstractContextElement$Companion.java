/*
 * Holds one shared instance, created when the class loads; the private constructor blocks any
 * other instances.
 */
package o;

public final class AbstractContextElement$Companion {

    public static final AbstractContextElement$Companion INSTANCE = new AbstractContextElement$Companion();

    private AbstractContextElement$Companion() {
    }
}
