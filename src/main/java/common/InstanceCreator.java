/*
 * A factory callback that produces an instance of T for the requested reflective Type.
 */
package common;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
    T createInstance(Type type);
}
