/*
 * Package-private concrete subclass of ChangeApplierBase with an empty constructor.
 */
package o;

class ChangeApplier extends ChangeApplierBase {
    public ChangeApplier() {
    }
}
