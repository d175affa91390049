/*
 * Runtime-visible annotation for types, carrying one string that reflection can read while the app
 * runs.
 */
package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ScreenTag {
   String value();
}
