/*
 * Two axis directions, horizontal and vertical, as a plain enum.
 */
package o;

public enum Orientation {
    Horizontal,
    Vertical
}
