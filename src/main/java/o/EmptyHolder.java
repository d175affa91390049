/*
 * Wraps one object; toString renders it as Empty[value].
 */
package o;

final class EmptyHolder {
    public final Object value;

    public EmptyHolder(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "Empty[" + this.value + ']';
    }
}
