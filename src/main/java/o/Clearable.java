/*
 * Marker interface that extends RootComponent and adds no members of its own.
 */
package o;

public interface Clearable extends RootComponent {
}
