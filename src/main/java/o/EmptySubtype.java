/*
 * Adds no members. It only gives SubtypeBase a distinct concrete final subtype.
 */
package o;

public final class EmptySubtype extends SubtypeBase {
}
