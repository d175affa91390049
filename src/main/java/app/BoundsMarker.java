/*
 * Marker interface that adds no members beyond BackgroundSetter.
 */
package app;

public interface BoundsMarker extends BackgroundSetter {
}
