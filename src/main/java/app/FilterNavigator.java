/*
 * Navigation callbacks for closing or returning to the filters.
 */
package app;

public interface FilterNavigator {
	void close();

	void returnToFilters();
}
