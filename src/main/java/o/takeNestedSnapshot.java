/*
 * Base for operations that apply themselves to a target through perform and may be tied to a
 * trySet atomic operation.
 */
package o;

public abstract class takeNestedSnapshot {
    public abstract trySet<?> getAtomicOp();

    public abstract Object perform(Object target);

    public String toString() {
        return ensureStarted.getClassSimpleName(this) + '@' + ensureStarted.getHexAddress(this);
    }

    /**
     * Returns false if either side has no atomic op, so only two bound operations can be ordered,
     * by their op sequence numbers.
     */
    public final boolean isEarlierThan(takeNestedSnapshot op) {
        trySet<?> thisAtomicOp = getAtomicOp();
        if (thisAtomicOp == null) {
            return false;
        }
        trySet otherAtomicOp = op.getAtomicOp();
        if (otherAtomicOp == null) {
            return false;
        }
        if (thisAtomicOp.getOpSequence() < otherAtomicOp.getOpSequence()) {
            return true;
        }
        return false;
    }
}
