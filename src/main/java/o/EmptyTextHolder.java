/*
 * Holds one shared TextSource that relies only on the interface's default methods.
 */
package o;

public final class EmptyTextHolder {
    static final TextSource EMPTY_TEXT = new TextSource() {};
}
