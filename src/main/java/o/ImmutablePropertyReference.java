/*
 * A Kotlin one-argument property reference with no bound receiver, whose get reads the property
 * from the given object by calling its reflected getter.
 */
package o;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1;

public final class ImmutablePropertyReference extends PropertyReference1 {
    public ImmutablePropertyReference(java.lang.Class cls, String str, String str2, int i) {
        super(CallableReference.NO_RECEIVER, cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return getGetter().call(obj);
    }
}
