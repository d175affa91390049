/*
 * A stateless edit command whose instances are all equal, so hashing and printing depend only on
 * the class.
 */
package o;

import common.EditCommand;
import kotlin.jvm.internal.Reflection;

public final class FinishComposingTextCommand implements EditCommand
{
    @Override
    public final boolean equals(final Object o) {
        return o instanceof FinishComposingTextCommand;
    }
    
    @Override
    public final int hashCode() {
        // The class is final, so every instance hashes to the same value, which matches equals.
        return Reflection.getOrCreateKotlinClass(getClass()).hashCode();
    }
    
    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
