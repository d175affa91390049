/*
 * Builds short debug strings: a hex identity address, and for a DebugRef either its own toString
 * when it is a DebugNamed or its description joined to that address with '@'.
 */
package o;

public final class DebugStrings
{
    public static final String getHexAddress(final Object object) {
        // identityHashCode ignores any overridden hashCode, so the address depends only on the
        // object's identity.
        return Integer.toHexString(System.identityHashCode(object));
    }
    
    public static final String toDebugString(final DebugRef<?> debugRef) {
        if (debugRef instanceof DebugNamed) {
            return debugRef.toString();
        }
        Object result;
        // Building the description calls debugRef's toString, which may throw; the catch stores a
        // value made from the throwable in result instead, and the check below treats that as the
        // failure case.
        try {
            final getCurrentRecomposeScope$runtime_release.clearPrivateUserAttributes companion = getCurrentRecomposeScope$runtime_release.ABBI;
            result = getCurrentRecomposeScope$runtime_release.constructor_impl_2(debugRef + "@" + getHexAddress(debugRef));
        }
        catch (final Throwable t) {
            final getCurrentRecomposeScope$runtime_release.clearPrivateUserAttributes companion = getCurrentRecomposeScope$runtime_release.ABBI;
            result = getCurrentRecomposeScope$runtime_release.constructor_impl_2(getAreChildrenComposing$runtime_release.createFailure(t));
        }
        // falls back to the class name when the object's own description failed
        if (getCurrentRecomposeScope$runtime_release.exceptionOrNull_impl(result) != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append(debugRef.getClass().getName());
            sb.append('@');
            sb.append(getHexAddress(debugRef));
            return sb.toString();
        }
        return (String)result;
    }
    
    public static final String getClassSimpleName(final Object object) {
        return object.getClass().getSimpleName();
    }
}
