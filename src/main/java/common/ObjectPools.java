/*
 * Keeps a stack of up to 256 reusable objects in an array: acquire pops the most recently released
 * object or returns null when empty, while release and releaseAll push onto the top until the
 * array is full. Nothing checks for duplicates, so an instance released twice fills two slots.
 */
package common;

final class ObjectPools {

    interface ObjectPool<T> {
        T acquire();

        boolean release(T t);

        void releaseAll(T[] tArr, int i);
    }

    static final class FixedSizePool<T> implements ObjectPool<T> {
        private int poolSize;
        private final Object[] pool = new Object[256];

        @Override
        public final T acquire() {
            int i = this.poolSize;
            if (i <= 0) {
                return null;
            }
            int i2 = i - 1;
            Object[] objArr = this.pool;
            T t = (T) objArr[i2];
            // Clearing the slot drops the pool's reference to the handed-out object.
            objArr[i2] = null;
            this.poolSize = i - 1;
            return t;
        }

        @Override
        public final boolean release(T instance) {
            int i2 = this.poolSize;
            Object[] objArr = this.pool;
            if (i2 >= objArr.length) {
                return false;
            }
            objArr[i2] = instance;
            this.poolSize = i2 + 1;
            return true;
        }

        @Override
        public final void releaseAll(T[] elements, int count) {
            // Counts above the array length are clamped; once the pool holds 256, the remaining
            // elements are skipped without notice, whereas release reports false.
            if (count > elements.length) {
                count = elements.length;
            }
            for (int i = 0; i < count; i++) {
                T instance = elements[i];
                int i2 = this.poolSize;
                Object[] objArr = this.pool;
                if (i2 < objArr.length) {
                    objArr[i2] = instance;
                    this.poolSize = i2 + 1;
                }
            }
        }
    }
}
