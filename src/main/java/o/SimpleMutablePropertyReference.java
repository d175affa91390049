package o;

public class SimpleMutablePropertyReference extends PropertyReferenceBase {
    public SimpleMutablePropertyReference(Object obj, java.lang.Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    public SimpleMutablePropertyReference(java.lang.Class cls, String str, String str2, int i) {
        super(CallableReferenceBase.NO_RECEIVER, cls, str, str2, i);
    }

    public SimpleMutablePropertyReference(DeclarationContainer owner, String name, String signature) {
        // Owner must be a ClassDeclarationContainer or the cast throws. The last argument is 1
        // unless owner is a ReflectedClass, then 0.
        super(CallableReferenceBase.NO_RECEIVER, ((ClassDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof ReflectedClass) ? 1 : 0);
    }

    @Override
    public Object get() {
        // Getter is called with no arguments; set passes the new value as the setter's only
        // argument.
        return getGetter().call(new Object[0]);
    }

    public void set(Object obj) {
        getSetter().call(obj);
    }
}
