/*
 * Lets a screen open filter options seeded with a given FilterPreset.
 */
package o;

public interface FilterNavigator {
    void navigateToFilterOptions(FilterPreset options);
}
