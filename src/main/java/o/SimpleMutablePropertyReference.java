/*
 * A concrete reference to a mutable property that takes no arguments, built on Kotlin's
 * MutablePropertyReference0. get calls the reflected getter with no arguments, and set hands its
 * single value to the reflected setter.
 */
package o;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class SimpleMutablePropertyReference extends MutablePropertyReference0 {
    /**
     * Binds obj as the receiver that the getter and setter act on.
     */
    public SimpleMutablePropertyReference(Object obj, java.lang.Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    /**
     * Leaves the reference unbound, with no receiver.
     */
    public SimpleMutablePropertyReference(java.lang.Class cls, String str, String str2, int i) {
        super(CallableReference.NO_RECEIVER, cls, str, str2, i);
    }

    public SimpleMutablePropertyReference(KDeclarationContainer owner, String name, String signature) {
        // Owner must be a ClassBasedDeclarationContainer or the cast throws. The last argument is 1
        // unless owner is a KClass, then 0.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get() {
        return getGetter().call(new Object[0]);
    }

    public void set(Object obj) {
        // The value passed in becomes the setter's only argument.
        getSetter().call(obj);
    }
}
