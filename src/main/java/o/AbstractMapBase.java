/*
 * Declares an abstract, package-private map base that adds nothing to getScaledRect.
 */
package o;

abstract class AbstractMapBase<K, V> extends getScaledRect<K, V> {
}
