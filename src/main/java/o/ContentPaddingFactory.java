/*
 * Wraps one object; create ignores the container and returns InstanceProvider.access$4900 applied
 * to that object.
 */
package o;

public final class ContentPaddingFactory implements ObjectFactory {
    public final Object instance;

    public ContentPaddingFactory(Object obj) {
        this.instance = obj;
    }

    @Override
    public final Object create(FactoryContainer container) {
        return InstanceProvider.access$4900(this.instance);
    }
}
