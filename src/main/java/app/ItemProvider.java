/*
 * Contract for fetching an Item by its integer index.
 */
package app;

public interface ItemProvider {
	Item get(int index);
}
