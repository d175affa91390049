package o;

/**
 * Screens that show equipment filters and refresh when a filter changes.
 */
public interface FilterUpdateListener {
    void onFiltersUpdate();
}
