/*
 * Wraps one serializable value that is set only by the constructor; the no-argument constructor
 * leaves it null.
 */
package o;

import java.io.Serializable;

public class ValueHolder<T> extends ValueHolderBase implements Serializable {

    static final long serialVersionUID = 1L;

    private T value;

    public ValueHolder(final T val) {
        this.value = val;
    }

    public ValueHolder() {

    }

    public T get() {
        return value;

    }
}
