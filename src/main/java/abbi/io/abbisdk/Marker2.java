/*
 * Declares an empty interface with no members.
 */
package abbi.io.abbisdk;

public interface Marker2 {
}
