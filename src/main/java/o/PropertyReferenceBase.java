/*
 * The base for references to a mutable property that takes no arguments. computeReflected builds
 * the reflected form through ReflectionSupport.mutableProperty0. getGetter, getSetter and
 * getDelegate each cast getReflected() to MutableProperty0 and read from it, while invoke simply
 * returns get(), which subclasses supply.
 */
package o;

public abstract class PropertyReferenceBase extends CallableReferenceBase implements MutableProperty0 {
    public PropertyReferenceBase() {
    }

    public PropertyReferenceBase(Object obj) {
        super(obj);
    }

    public PropertyReferenceBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    protected CallableMember computeReflected() {
        return ReflectionSupport.mutableProperty0(this);
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    public Property0.Getter getGetter() {
        return ((MutableProperty0) getReflected()).getGetter();
    }

    @Override
    public MutableProperty0.Setter getSetter() {
        return ((MutableProperty0) getReflected()).getSetter();
    }

    @Override
    public Object getDelegate() {
        return ((MutableProperty0) getReflected()).getDelegate();
    }
}
