/*
 * Generic interface that adds nothing to access$getModification.
 */
package o;

public interface ReceiverBound<T> extends access$getModification {
}
