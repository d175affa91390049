/*
 * Package-private ChangeBase subclass that adds nothing beyond the parent constructor.
 */
package o;

class InvalidationHolder extends ChangeBase {
    public InvalidationHolder() {
        super();
    }
}
