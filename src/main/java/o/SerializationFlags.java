/*
 * A field annotation kept at runtime that marks whether a field takes part in serialization and in
 * deserialization; both default to true.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD}) @Documented @Retention(RetentionPolicy.RUNTIME) public @interface SerializationFlags
{
    public abstract boolean serialize() default true;

    public abstract boolean deserialize() default true;
}
