/*
 * Adds no members to the indexable match-group collection.
 */
package o;

public interface EndEmptyList extends EndEmptyCollection {
}
