/*
 * Single-method contract for releasing whatever an implementing object holds.
 */
package o;

public interface Disposable {
    void dispose();
}
