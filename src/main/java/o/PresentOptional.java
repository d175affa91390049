/*
 * An Optional that always holds a value, which both get and or return. Equality compares the held
 * values, and the hash adds a fixed constant to the held value's hash.
 */
package o;

final class PresentOptional<T> extends Optional<T>
{

    PresentOptional(T t)
    {
        reference = t;
    }

    @Override
    public final boolean isPresent()
    {
        return true;
    }

    @Override
    public final T get()
    {
        return reference;
    }

    @Override
    public final T or(T t)
    {
        // The argument is checked only to reject a null default; the held value is what gets
        // returned.
        Preconditions.checkNotNull(t, "use Optional.orNull() instead of Optional.or(null)");
        return reference;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj instanceof PresentOptional)
        {
            PresentOptional presentoptional = (PresentOptional)obj;
            // Only another PresentOptional can be equal, and the held values decide.
            return reference.equals(presentoptional.reference);
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return reference.hashCode() + 0x598df91c;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("Optional.of(").append(reference).append(")").toString();
    }

    private static final long serialVersionUID = 0L;
    private final T reference;
}
