package o;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope of the objects that live as long as the application.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
