/*
 * Singleton with no state, and its private constructor leaves INSTANCE as the only instance.
 */
package o;

public final class LocalHolder
{
    public static final LocalHolder INSTANCE;
    
    static {
        INSTANCE = new LocalHolder();
    }
    
    private LocalHolder() {
    }
}
