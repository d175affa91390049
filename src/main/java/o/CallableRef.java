/*
 * Subclass of Kotlin's FunctionReference. Both constructors pass arity, owner, name, signature and
 * flags straight through.
 */
package o;

import kotlin.jvm.internal.FunctionReference;

public class CallableRef extends FunctionReference {
    public CallableRef(int arity, Class owner, String name, String signature, int flags) {
        // NO_RECEIVER makes this form unbound.
        super(arity, NO_RECEIVER, owner, name, signature, flags);
    }

    public CallableRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
