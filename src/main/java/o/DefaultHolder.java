/*
 * Exposes one shared, stateless Holder as the interface constant DEFAULT; Holder cannot be created
 * outside this interface.
 */
package o;

public interface DefaultHolder {
    final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    Holder DEFAULT = Holder.INSTANCE;
}
