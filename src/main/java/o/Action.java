package o;

/**
 * Marker type with no members.
 */
public interface Action {
}
