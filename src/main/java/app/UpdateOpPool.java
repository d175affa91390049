/*
 * Wraps a Pool that hands out and takes back StateValidator.UpdateOp objects by type, start, count
 * and payload.
 */
package app;

final class UpdateOpPool {
    final Pool pool;

    interface Pool {
        StateValidator.UpdateOp obtainUpdateOp(int type, int start, int count, Object payload);

        void recycleUpdateOp(StateValidator.UpdateOp updateOp);
    }

    UpdateOpPool(Pool pool) {
        this.pool = pool;
    }
}
