/*
 * Marker interface that adds no members to access$getTrackedInstances$p.
 */
package o;

public interface getDefaultsInScope extends access$getTrackedInstances$p {
}
