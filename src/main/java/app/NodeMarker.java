/*
 * Marker interface extending NodeBase that adds no members of its own.
 */
package app;

public interface NodeMarker extends NodeBase {
}
