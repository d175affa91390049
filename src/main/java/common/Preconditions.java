/*
 * Argument checks without messages: a null value throws NullPointerException, and a false
 * condition throws IllegalArgumentException.
 */
package common;

import java.util.Objects;

public final class Preconditions
{
    public static <T> T checkNotNull(T t)
    {
        return Objects.requireNonNull(t);
    }
    
    public static void checkArgument(boolean condition)
    {
       if(!condition)
       {
           throw new IllegalArgumentException();
       }
    }
}
